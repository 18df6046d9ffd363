/*
 * Stand-in for the online customer-service chat module (an outside chat SDK that cannot be had
 * here). Registered in NimApplication through ModuleManager; it only keeps the application so
 * CustomerServiceLauncher and CsClient can run.
 */
package com.daldavel.cs;

import android.app.Application;

import app.module.ModuleLifecycle;

public class CsModule implements ModuleLifecycle {

    @Override
    public void preInit(Application application) {
    }

    @Override
    public void init(Application application) {
        CsClient.application = application;
    }
}
