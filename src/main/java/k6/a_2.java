/*
 * Object encoder whose behaviour is picked by kind: kind 1 writes a Map.Entry through the encoder
 * context, while kind 0 and any other kind throw i6.b_2 naming the object's canonical class name.
 */
package k6;

import java.io.IOException;
import java.util.Map;

public final class a_2 implements i6.d_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        switch (kind) {
            case 0:
                throw new i6.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1: {
                // A map entry is written as its key field followed by its value field.
                Map.Entry entry = (Map.Entry) obj;
                i6.e_2 encoderContext = (i6.e_2) context;
                Object key = entry.getKey();
                // Both fields go through the context's d, so the key and the value can themselves
                // be encoded recursively.
                encoderContext.d(l6.f_2.g, key);
                encoderContext.d(l6.f_2.h, entry.getValue());
                return;
            }
            default:
                throw new i6.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
