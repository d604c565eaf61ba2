// Stands in for Compose UI's internal SuspendingPointerInputModifierNodeImpl, as RouteTaskRunner kind 4
// casts its pointer-input scope to it to reach the layout node.
package pointer;

public class SuspendingPointerInputNode {
}
