/*
 * A shared, stateless no-argument function: every call to invoke returns a new IndexedTask built
 * with index 13, and it holds no state of its own.
 */
package com.synerix.android.admob.consent;

import lambdas.NoArgFunction;

import runtime.LambdaBase;

import tasks.IndexedTask;

public final class ConsentInitializer extends LambdaBase implements NoArgFunction {
    public static final ConsentInitializer instance = new ConsentInitializer();

    public ConsentInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new IndexedTask(13);
    }
}
