package com.synerix.android.adblock.workers;

import qh.a_2;

import rh.j_2;

import sb.c0_2;

/**
 * Stateless shared initializer with no fields, so every DownloadWorker's lazy holder can reuse
 * INSTANCE.
 */
public final class ClientBuilderInitializer extends j_2 implements a_2 {
    public static final ClientBuilderInitializer INSTANCE = new ClientBuilderInitializer();

    public ClientBuilderInitializer() {
        super(0);
    }

    @Override
    public final Object e() {
        return c0_2.h();
    }
}
