// Stands in for lifecycle-viewmodel-savedstate's internal LegacySavedStateHandleController.OnRecreation,
// which Wrapper's inlined runOnNextRecreation names by class literal: a class with a no-argument constructor.
package lifecycle

class OnRecreation
