/*
 * Holds the Context and ExecutorService handed in at construction and exposes them, plus a
 * LocalStorage and a FileUtils, as @Singleton bindings for the dependency graph.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import net.cytario.database.local.PaperStorage;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;

@dagger.Module
public final class AppModule {
    private final ExecutorService mExecutorService;
    private final Context context;

    /**
     * Without an explicit executor, a cached thread pool is used; it starts threads on demand and
     * reuses idle ones.
     */
    public AppModule(Context context) {
        this(context, Executors.newCachedThreadPool());
    }

    public AppModule(Context context, ExecutorService executor) {
        this.context = context;
        mExecutorService = executor;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    LocalStorage provideLocalStorage() {
        return new PaperStorage();
    }

    @Provides
    @Singleton
    FileUtils provideFileUtils(Context context) {
        return new FileUtils(context);
    }

    @Provides
    @Singleton
    ExecutorService provideExecutor() {
        // Returns the same executor on every call, so tasks from all its users share one pool.
        return mExecutorService;
    }
}
