/*
 * Wraps FlowCollector.emit as a three-argument function object, so code that holds only a
 * Function3 can emit a value to a given collector with a continuation.
 */
package app.functions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Callable reference to FlowCollector.emit taking receiver, value and continuation, hence arity 3.
 */
public final class EmitFunctionReference extends FunctionReferenceImpl implements Function3 {
	public static final EmitFunctionReference INSTANCE = new EmitFunctionReference(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	@Override
	public final Object invoke(Object l, Object m, Object r) {
		// Casts the first argument to the collector and forwards the value and continuation
		// unchanged; an argument of the wrong type fails with ClassCastException.
		return ((FlowCollector) l).emit(m, (Continuation) r);
	}
	public EmitFunctionReference(int arity, Class owner, String name, String sig, int flags) {super(arity, owner, name, sig, flags);}
}
