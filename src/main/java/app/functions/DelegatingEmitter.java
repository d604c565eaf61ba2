/*
 * Adapts a send channel to a flow collector: each emitted value is sent to the channel, and emit
 * suspends exactly when the send does.
 */
package app.functions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingEmitter implements FlowCollector {
	public final SendChannel delegate;
	public DelegatingEmitter(SendChannel delegate) {this.delegate = delegate;}
	@Override
	public final Object emit(Object value, Continuation cont) {
		Object object = delegate.send(value, cont);
		// Passes the suspension marker through so the caller suspends; any other send result is
		// reported as Unit.
		return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
	}
}
