/* Stand-in for the hybrid SDK's config (outside code, under the SDK's own short name), as the
 * hybrid init builds it (h_2.a_2: a(environment) then a()). The SDK's use of it is not rebuilt: it
 * keeps the environment it was built with. */
package d.d.u;

import app.hybrid.init.HybridEnvironmentProvider;

public final class h_2 {
    public final HybridEnvironmentProvider environment;

    h_2(HybridEnvironmentProvider environment) {
        this.environment = environment;
    }

    public static final class a_2 {
        private HybridEnvironmentProvider environment;

        public a_2 a(HybridEnvironmentProvider environmentProvider) {
            environment = environmentProvider;
            return this;
        }

        public h_2 a() {
            return new h_2(environment);
        }
    }
}
