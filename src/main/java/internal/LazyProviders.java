package internal;

public final class LazyProviders {
    /**
     * Wraps provider so that it is asked once, on the first get().
     */
    public static Lazy lazy(Provider provider) {
        return new Lazy() {
            private Object instance;

            @Override
            public synchronized Object get() {
                // A null from provider is not kept, so the next get() asks again.
                if (this.instance == null) {
                    this.instance = provider.get();
                }
                return this.instance;
            }
        };
    }
}
