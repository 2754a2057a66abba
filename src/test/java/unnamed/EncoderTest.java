/*
 * Exercises, under Robolectric, a set of encoder registrar classes, a model-info encoder, a UTF-8
 * length counter and a rope leaf iterator. The first test loads each registrar by name, which
 * appends descriptors to the static `EncoderConfig.registered` list shared by every test. It then
 * checks that the new entries carry tags 1 to n and that each class's `INSTANCE` rejects a plain
 * string. The other tests compare field order and tags, byte counts against `String.getBytes`, and
 * leaf order.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.firebase.encoders.ObjectEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderTest {
    @Test
    public void registeringEncodersBuildNumberedDescriptorsAndRefuseToEncode() throws Exception {
        // Each row pairs a class name with the number of descriptors its loading must append, for
        // example eight for `EightBindingRegistrar`.
        Object[][] cases = {{"EightBindingRegistrar", 8}, {"OneBindingRegistrar", 1},
                {"ThreeBindingRegistrar", 3}, {"ExtensionRegistrar", 6}, {"ProtoConfigurator", 7},
                {"ProtoFieldEncoder", 6}, {"ProtoMessageEncoder", 5}, {"ProtocolEncoder", 7}};
        for (Object[] c : cases) {
            String name = "unnamed." + c[0];
            // The registry is static and only grows, so counting from its current size isolates
            // what this one class adds. A class already initialized in this class loader would not
            // run its static code again and would add nothing.
            int from = EncoderConfig.registered.size();
            // Loading the class runs its registrations.
            Class<?> cls = Class.forName(name, true, getClass().getClassLoader());
            int n = (Integer) c[1];
            assertEquals(name, from + n, EncoderConfig.registered.size());
            for (int i = 0; i < n; i++) {
                Map d = (Map) EncoderConfig.registered.get(from + i);
                // The i-th new descriptor must hold tag i + 1 under the `ProtoMessage` key, so
                // tags run 1..n in registration order.
                assertEquals(name, i + 1, ((EncodingRule) d.get(ProtoMessage.class)).tag);
            }
            // `INSTANCE` is a static field, hence the null receiver.
            ObjectEncoder enc = (ObjectEncoder) cls.getField("INSTANCE").get(null);
            try {
                // Encoding an unsupported value must throw a RuntimeException naming the value.
                // `fail` throws an AssertionError, which is not a RuntimeException, so it escapes
                // the catch below.
                enc.encode("value-42", new EncoderContext());
                fail(name);
            } catch (RuntimeException e) {
                assertTrue(name, e.getMessage().contains("value-42"));
            }
        }
    }

    @Test
    public void modelInfoEncoderAddsTaggedFields() throws Exception {
        ModelInfo info = new ModelInfo();
        info.modelType = "TRANSLATE";
        info.downloaded = true;
        EncoderContext ctx = new EncoderContext();
        ModelInfoEncoder.INSTANCE.encode(info, ctx);
        // Sized for exactly three fields; the loop relies on `ctx.fields` iterating in the order
        // the encoder added them.
        Object[] names = new Object[3], tags = new Object[3];
        int i = 0;
        for (Object k : ctx.fields.keySet()) {
            EncodedField f = (EncodedField) k;
            names[i] = f.name;
            tags[i++] = ((EncodingRule) f.properties.get(ProtoMessage.class)).tag;
        }
        assertArrayEquals(new Object[] {"modelType", "isDownloaded", "modelName"}, names);
        assertArrayEquals(new Object[] {1, 2, 3}, tags);
        // `modelName` was never set, so its encoded value is null.
        assertEquals(Arrays.asList("TRANSLATE", true, null), Arrays.asList(ctx.fields.values().toArray()));
    }

    @Test
    public void utf8EncodedLengthMatchesRealUtf8() throws Exception {
        // These cover 1- to 4-byte sequences: "café" is 3 + 2 = 5 bytes, "a€bࠀ" is 1 + 3 + 1 + 3 =
        // 8, and a surrogate pair plus "!" is 4 + 1 = 5.
        for (String s : new String[] {"", "plain", "caf\u00e9", "\u00e9x", "a\u20acb\u0800",
                "\ud83d\ude00!", "\u00e9\u4e2d\ud83d\ude00"}) {
            assertEquals(s, s.getBytes("UTF-8").length, Utf8.encodedLength(s));
        }
        // A high surrogate at the end, a lone low surrogate, and a high surrogate followed by a
        // non-surrogate must each throw instead of returning a count.
        for (String s : new String[] {"a\ud83d", "\u4e2d\ude00x", "\ud83dx"}) {
            try {
                Utf8.encodedLength(s);
                fail(s);
            } catch (Utf8EncodingException expected) {
            }
        }
    }

    /**
     * Uses the platform default charset, which gives the same bytes as UTF-8 for the ASCII strings
     * used here.
     */
    private static RopeLeaf leaf(String s) {
        return new RopeLeaf(s.getBytes());
    }

    @Test
    public void ropeLeafIteratorWalksLeavesLeftToRight() {
        RopeLeaf empty = leaf(""), a = leaf("a"), b = leaf("b"), c = leaf("c");
        // The four real leaves sit at different depths, and empty leaves appear both first and in
        // the middle of the tree.
        Rope root = new RopeNode(new RopeNode(empty, a),
                new RopeNode(new RopeNode(leaf(""), b), new RopeNode(c, leaf(""))));
        Iterator it = new RopeLeafIterator(root);
        // The first leaf comes even when empty; later empty ones are skipped.
        for (RopeLeaf want : new RopeLeaf[] {empty, a, b, c}) {
            assertTrue(it.hasNext());
            assertSame(want, it.next());
        }
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        // A root that is itself a leaf yields just that leaf, and removal is unsupported.
        Iterator single = new RopeLeafIterator(a);
        assertSame(a, single.next());
        assertFalse(single.hasNext());
        try {
            single.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
