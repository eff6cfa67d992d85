package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Faults in small model and library pieces: the tide table's written keys, the filtered
 * annotations' emptiness and the second binary record's parsed values.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsLibraryModelTest {

    private static FilterableItem item(String fqName) {
        CacheKey key = new CacheKey(fqName);
        return new FilterableItem() {
            @Override
            public CacheKey getKey() {
                return key;
            }

            @Override
            public Map getTypeAnnotations() {
                return Collections.emptyMap();
            }

            @Override
            public ConstantsHolder getSource() {
                return null;
            }

            @Override
            public Node getType() {
                return null;
            }
        };
    }

    /** A tide table written by its serializer reads back with its table and hourly rows. */
    @Test
    public void tideTableWrittenBySerializerReadsBackItsRows() {
        TideTableData data = new TideTableData();
        TideTableEntry row = new TideTableEntry();
        row.height = 1.5;
        data.tideTables.add(row);
        TideHourlyEntry hour = new TideHourlyEntry();
        hour.height = 0.75;
        data.tideHourly.add(hour);
        String json = new GsonBuilder().registerTypeAdapter(TideTableData.class, new TideTableData.TideTableDataSerializer()).create().toJson(data);

        TideTableData read = new Gson().fromJson(json, TideTableData.class);

        assertEquals(1, read.tideTables.size());
        assertEquals(1.5, read.tideTables.get(0).height, 0.0);
        assertEquals(1, read.tideHourly.size());
        assertEquals(0.75, read.tideHourly.get(0).height, 0.0);
    }

    /** A filtered annotation list is empty only when no annotation passes the filter. */
    @Test
    public void filteredAnnotationsAreEmptyOnlyWithoutAMatch() {
        List annotations = new ArrayList<>();
        annotations.add(item("kotlin.Deprecated"));
        annotations.add(item("kotlin.jvm.JvmStatic"));
        AnnotationList source = new AnnotationList(annotations);

        FilteredCollection withMatch = new FilteredCollection(source, key -> ((CacheKey) key).asString().equals("kotlin.Deprecated"));
        FilteredCollection withoutMatch = new FilteredCollection(source, key -> ((CacheKey) key).asString().equals("kotlin.Suppress"));

        assertTrue(withMatch.iterator().hasNext());
        assertFalse(withMatch.isEmpty());
        assertFalse(withoutMatch.iterator().hasNext());
        assertTrue(withoutMatch.isEmpty());
    }

    /** A second binary record parsed from its bytes keeps both values and the flag after the timestamp. */
    @Test
    public void binaryRecordParseKeepsValuesAndFlag() {
        byte[] bytes = {0x10, 0x27, 0x05, 0x00, 0x07, 0x01, 0x01};

        BinaryRecord2 record = (BinaryRecord2) BinaryRecord2.PARSER.parse(bytes);

        assertEquals(10000L, record.timestamp);
        assertEquals(5, record.value1);
        assertEquals(263, record.value2);
        assertEquals(1, record.flag);
    }
}
