/* Stand-in for the Hummer engine's page globals under the short name the wallet's password page
 * uses (outside code by this product's maker; its short name left as the code has it): a value the
 * page's script reads as a global of that name, as the JSON value it stands for. */
package f.r.c.a.c.b;

import com.google.gson.Gson;

public final class a {

    private a() {
    }

    public static void a(f.e.w.x.c_2 context, String name, Object value) {
        context.evaluate("var " + name + " = " + new Gson().toJson(value) + ";", name);
    }
}
