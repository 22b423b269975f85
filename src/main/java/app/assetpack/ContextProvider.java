/*
 * Hands out the Context held by a ContextModule, both as a typed getter and through
 * Provider.get().
 */
package app.assetpack;

import android.content.Context;

import internal.Provider;

import java.util.Objects;

public final class ContextProvider implements Provider {
   public final Context getContext() {
       ContextModule context = this.contextModule;
       Context ret = context.context;
       // The context is read from the module on every call and rejected with a
       // NullPointerException when null, so a module without a context fails at lookup rather than
       // later.
       Objects.requireNonNull(ret, "Cannot return null from a non-@Nullable @Provides method");
       return ret;
   }

    @Override
    public final Object get() {
        ContextModule context = this.contextModule;
        Context ret = context.context;
        Objects.requireNonNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    public ContextProvider(ContextModule contextModule) {
        this.contextModule = contextModule;
    }

    public final ContextModule contextModule;
}
