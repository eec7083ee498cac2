/*
 * Reads a JSON object whose keys are integers and whose values are arrays, and returns the arrays
 * in a TreeMap ordered by the keys' numeric value. The JSONObject is built through
 * NBSJSONObjectInstrumentation.init, and each entry is copied into the map.
 */
package cn.jaldetor.freshmarket.module.position.address.parser;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonArrayMapParser {
    /**
     * 将json中每个key对应的数组取出，按key的数字大小排序放入TreeMap。
     * key必须是数字，value必须是数组，否则抛出异常。
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public TreeMap<String, JSONArray> parseSortedArrays(String jsonString) throws JSONException {
        final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
        // TreeMap按key的数字大小排序
        TreeMap<String, JSONArray> sortedJsonArrays = new TreeMap<String, JSONArray>(new Comparator<String>() {

            /**
             * '10'和'2'按字符序则'1'小于'2'，但数字序却恰恰相反，
             * 因此这里将key转成数字进行比较。
             * @param key1
             * @param key2
             * @return
             */
            @Override
            public int compare(String key1, String key2) {
                // For keys "10", "2" and "7", iteration order is 2, 7, 10, where string order
                // would give 10, 2, 7.
                return compareNumericKeys(key1, key2);
            }

            int compareNumericKeys(String key1, String key2) {
                // Keys are parsed as int. A key such as "a", "2.5" or one beyond int range throws
                // NumberFormatException, which is unchecked and not a JSONException. "02" and "2"
                // compare equal, so the second put overwrites the first value under the first key.
                Integer intKey1 = Integer.valueOf(key1);
                Integer intKey2 = Integer.valueOf(key2);
                return intKey1.compareTo(intKey2);
            }
        });

        // take the 'value' of json and set into map
        for (final Iterator<String> keyIterator = jsonObject.keys(); keyIterator.hasNext(); /*no-op*/) {
            String key = keyIterator.next();
            // A value that is not an array throws JSONException here, so the map is never returned
            // half-filled.
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            sortedJsonArrays.put(key, jsonArray);
        }
        return sortedJsonArrays;
    }

}
