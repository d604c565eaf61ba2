// Stands in for the Compose runtime key type of NestedContentMap (movable content) merged into Wrapper.
package runtime

class ContentKey
