/*
 * Value encoder that writes the object through the value context as a string when kind is 0 and as
 * a boolean for any other kind.
 */
package k6;

import i6.g_2;

import java.io.IOException;

public final class b_2 implements i6.f_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        switch (kind) {
            case 0: {
                String string = (String) obj;
                ((g_2) context).a(string);
                return;
            }
            default: {
                // A null Boolean fails when unboxed for the call.
                Boolean bool = (Boolean) obj;
                ((g_2) context).b(bool);
                return;
            }
        }
    }
}
