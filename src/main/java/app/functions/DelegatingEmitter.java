package app.functions;

import channels.EmitterDelegate;

import core.Unit;

import coroutines.Continuation;

import holder.Emitter;

import intrinsics.CoroutineSingletons;

public final class DelegatingEmitter implements Emitter {
	public final EmitterDelegate delegate;
	public DelegatingEmitter(EmitterDelegate delegate) {this.delegate = delegate;}
	@Override
	public final Object emit(Object value, Continuation cont) {
		Object object = delegate.emitInto(cont, value);
		// Passes the suspension marker through; any other result is reported as Unit.
		return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
	}
}
