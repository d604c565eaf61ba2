package app.functions;

import jvm.FunctionCasts;

import lambda.Function3;

public abstract class EmitRegistry {
	public static final Function3 EMIT_FUNCTION;
	static {
		EmitFunctionReference r = EmitFunctionReference.INSTANCE;
		// The arity is checked once, before the reference is published in EMIT_FUNCTION.
		FunctionCasts.checkArity(3, r);
		EMIT_FUNCTION = r;
	}
}
