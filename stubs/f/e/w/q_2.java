/* Stand-in for the Hummer engine's settings of a container (outside code by this product's maker,
 * not rebuilt; the short names are left as the code has them): its namespace, the app id and version
 * of its pages, and the handler of its pages' script errors; built with q_2.b_2. */
package f.e.w;

public class q_2 {

    public final String namespace;
    public final f.e.w.l0.b_2 source;
    public final f.e.w.y.d.a exceptionHandler;

    q_2(String namespace, f.e.w.l0.b_2 source, f.e.w.y.d.a exceptionHandler) {
        this.namespace = namespace;
        this.source = source;
        this.exceptionHandler = exceptionHandler;
    }

    public static class b_2 {
        private String namespace;
        private f.e.w.l0.b_2 source;
        private f.e.w.y.d.a exceptionHandler;

        public b_2 b(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public b_2 a(f.e.w.l0.b_2 source) {
            this.source = source;
            return this;
        }

        public b_2 a(f.e.w.y.d.a exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public q_2 a() {
            return new q_2(namespace, source, exceptionHandler);
        }
    }
}
