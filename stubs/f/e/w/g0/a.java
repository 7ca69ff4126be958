/* Stand-in for one of the Hummer engine's component registrations (outside code by this product's
 * maker; its short name left as the code has it). The engine's own components (views, texts,
 * images: its renderer) are not rebuilt; the registration hands the page's context the components
 * registered with the engine's registry (HummerRegister) since the context was made. */
package f.e.w.g0;

public final class a {

    private a() {
    }

    public static void a(f.e.w.x.c_2 context) {
        context.registerComponents();
    }
}
