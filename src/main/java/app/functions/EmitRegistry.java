/*
 * Exposes the shared emit reference as a Function3 constant, checking its arity once when the
 * class is initialised.
 */
package app.functions;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class EmitRegistry {
	public static final Function3 EMIT_FUNCTION;
	static {
		EmitFunctionReference r = EmitFunctionReference.INSTANCE;
		TypeIntrinsics.beforeCheckcastToFunctionOfArity(r, 3);
		EMIT_FUNCTION = r;
	}
}
