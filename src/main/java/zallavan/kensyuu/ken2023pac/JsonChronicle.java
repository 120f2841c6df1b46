/*
 * Parses a JSON string set through SetJson into a one-level HashMap. Text whose first character is
 * '[' is parsed as a JSONArray, anything else as a JSONObject, and ProcessMake2 copies the
 * top-level entries into the map. Parse failures do not throw; they return a map with "code" and
 * "resData" entries and are logged through AppData.SCH2NoToast. Nested values stay as org.json
 * objects, so a caller can pass one back to ProcessMake2.
 */
package zallavan.kensyuu.ken2023pac;

import zallavan.kensyuu.AppData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonChronicle {

    protected String m_jsonBuffer;

    public HashMap<String, Object> ProcessMake(){

        HashMap<String, Object> wRetMap = new HashMap<>();
        Object wjsonObj = null;

        // SetJson must be called first; an empty buffer returns an empty map, while a null buffer
        // throws here.
        if (m_jsonBuffer.length() == 0){

            return wRetMap;
        }

        try {

            //先頭文字が配列か確認
            if (m_jsonBuffer.substring(0, 1).compareTo("[") == 0){

                wjsonObj = new JSONArray(m_jsonBuffer);
            }
            else{

                wjsonObj = new JSONObject(m_jsonBuffer);
            }
        }   catch(Throwable p_e) {

            wRetMap.put("code", "990012");
            wRetMap.put("resData", "client error");
            AppData.SCH2NoToast("JSON パース異常1(990012):" + p_e.getMessage());
            return wRetMap;
        }

        return ProcessMake2("",wjsonObj);
    }

    //実行パーツ２
    public HashMap<String, Object> ProcessMake2(String p_parent, Object p_object){

        String wObje;
        Object wObj;

        HashMap<String, Object> wRetMap = new HashMap<>();
        if (p_object == null){

            //解析すべきデータが渡されていない場合
            return wRetMap;
        }

        try {

            if (JSONArray.class.isInstance(p_object)) {

                // 要素をHashMapに追加
                JSONArray json = (JSONArray) p_object;
                int length = json.length();
                for (int i = 0; i < length; i++) {
                    //key:valueでない場合の対応にする
                    //0,1,2,....とだけかかれている場合
                    wRetMap.put("",json.getJSONObject(i));
                }
            } else if (JSONObject.class.isInstance(p_object)) {

                // key:value をHashMapに追加
                JSONObject json = (JSONObject) p_object;
                JSONArray names = json.names();
                //空のオブジェクトではnamesがnullになる
                if (names == null){

                    return wRetMap;
                }
                int length = names.length();
                for (int i = 0; i < length; i++) {

                    wObje = names.get(i).toString();//文字列で入る
                    // The key comes from names(), so it exists; a JSON null value is stored as
                    // JSONObject.NULL rather than Java null.
                    wObj = json.opt(wObje); //openじゃなくてもいいとおもうが・・

                    wRetMap.put(wObje, wObj);
                }
            }
        }   catch(Throwable p_e) {

            // Entries already put before the failure stay in the map next to these two.
            wRetMap.put("code", "990013");
            wRetMap.put("resData", "client error");
            AppData.SCH2NoToast("JSON パース異常2(990013):" + p_e.getMessage());
            return wRetMap;
        }

        return wRetMap;
    }

    /**
     * JsonのStringをセットします
     *
     * @param p_jsonString
     */
    public void SetJson(String p_jsonString){

        m_jsonBuffer = p_jsonString;
    }
}
