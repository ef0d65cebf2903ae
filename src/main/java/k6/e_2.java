/*
 * Encoder context that writes objects as JSON through an Android JsonWriter. h chooses how to
 * write a value by checking, in order, null, numbers, arrays, collections, maps, encoders
 * registered for the exact class, value encoders, enums and finally the fallback encoder; i writes
 * a named field and applies the skip-nulls flag, and c to g write named primitives. Writes first
 * call j as a guard.
 */
package k6;

import android.util.Base64;
import android.util.JsonWriter;

import i6.g_2;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class e_2 implements i6.e_2, g_2 {
    /**
     * a is final and true from construction, so the check in j always passes for this instance.
     */
    public final boolean a;
    public final JsonWriter b;
    public final Map c;
    public final Map d;
    public final i6.d_2 e;
    public final boolean f;

    public e_2(Writer out, HashMap objectEncoders, HashMap valueEncoders, a_2 fallbackEncoder, boolean skipNulls) {
        a = true;
        b = new JsonWriter(out);
        c = objectEncoders;
        d = valueEncoders;
        e = fallbackEncoder;
        f = skipNulls;
    }

    @Override
    public final g_2 a(String string) throws IOException {
        j();
        b.value(string);
        return this;
    }

    @Override
    public final g_2 b(boolean value) throws IOException {
        j();
        b.value(value);
        return this;
    }

    @Override
    public final i6.e_2 c(i6.c_2 field, boolean value) throws IOException {
        String name = field.a;
        j();
        b.name(name);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final i6.e_2 d(i6.c_2 field, Object value) throws IOException {
        i(value, field.a);
        return this;
    }

    @Override
    public final i6.e_2 e(i6.c_2 field, double value) throws IOException {
        String name = field.a;
        j();
        b.name(name);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final i6.e_2 f(i6.c_2 field, long value) throws IOException {
        String name = field.a;
        j();
        b.name(name);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final i6.e_2 g(i6.c_2 field, int value) throws IOException {
        String name = field.a;
        j();
        b.name(name);
        j();
        b.value(value);
        return this;
    }

    // Writes a single value: arrays, collections and maps recursively, other objects through the registered encoders.
    public final e_2 h(Object obj) throws IOException {
        if (obj == null) {
            b.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            b.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] array = (byte[]) obj;
                j();
                // Flag 2 is Base64.NO_WRAP, so the bytes become one unbroken string; for example
                // {1, 2, 3} is written as "AQID" rather than an array.
                b.value(Base64.encodeToString(array, 2));
                return this;
            }
            // All other arrays become JSON arrays; primitive elements are written directly and
            // object elements recurse through h.
            b.beginArray();
            if (obj instanceof int[]) {
                for (int element : (int[]) obj) {
                    b.value(element);
                }
            } else if (obj instanceof long[]) {
                for (long element : (long[]) obj) {
                    j();
                    b.value(element);
                }
            } else if (obj instanceof double[]) {
                for (double element : (double[]) obj) {
                    b.value(element);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean element : (boolean[]) obj) {
                    b.value(element);
                }
            } else if (obj instanceof Number[]) {
                for (Number element : (Number[]) obj) {
                    h(element);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    h(element);
                }
            }
            b.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            b.beginArray();
            for (Object element : collection) {
                h(element);
            }
            b.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            b.beginObject();
            // Keys must be Strings: a ClassCastException from the cast becomes i6.b_2 naming the
            // key and its class, and values go through i, so skip-nulls applies to them.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    i(entry.getValue(), name);
                } catch (ClassCastException exception) {
                    throw new i6.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), exception);
                }
            }
            b.endObject();
            return this;
        }
        // The lookup uses the exact runtime class, so a subclass does not inherit its parent's
        // encoder; collections and maps were handled above, so an encoder registered for such a
        // class is never reached.
        i6.d_2 objectEncoder = (i6.d_2) c.get(obj.getClass());
        if (objectEncoder != null) {
            b.beginObject();
            // A registered object encoder fills in the fields of an object that this method opens
            // and closes around it.
            objectEncoder.a(obj, this);
            b.endObject();
            return this;
        }
        i6.f_2 valueEncoder = (i6.f_2) d.get(obj.getClass());
        if (valueEncoder != null) {
            // A value encoder writes a bare value with no surrounding object.
            valueEncoder.a(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            // Enums that are f_2 instances are written as the int their a() returns; other enums
            // by constant name.
            if (obj instanceof f_2) {
                int number = ((f_2) obj).a();
                j();
                b.value(number);
            } else {
                String name = ((Enum) obj).name();
                j();
                b.value(name);
            }
            return this;
        }
        b.beginObject();
        // When the fallback encoder is an a_2 of kind 0, reaching this line throws i6.b_2 for the
        // unhandled type.
        e.a(obj, this);
        b.endObject();
        return this;
    }

    // Writes a named field; when f is set, null values are left out entirely.
    public final e_2 i(Object obj, String name) throws IOException {
        // For example, i(null, "x") writes nothing when f is true but writes "x": null when f is
        // false.
        if (f) {
            if (obj != null) {
                j();
                b.name(name);
                h(obj);
            }
            return this;
        }
        j();
        b.name(name);
        if (obj == null) {
            b.nullValue();
        } else {
            h(obj);
        }
        return this;
    }

    public final void j() {
        if (!a) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
