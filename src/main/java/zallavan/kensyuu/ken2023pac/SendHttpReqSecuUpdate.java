/*
 * Holds the parameters of one HTTP request (URL, post data, access token, and whether to use POST)
 * as public fields filled by the constructor; this class sends nothing itself.
 */
package zallavan.kensyuu.ken2023pac;

import java.util.HashMap;
import java.util.Map;

public class SendHttpReqSecuUpdate {

    public String m_url = "";
    public Map<String,Object> m_postData = null;
    public String m_accessToken = "";
    public boolean m_isPost = false;

    /**
     * POSTであればtrueを設定します
     *
     * @param p_url
     * @param p_postData
     * @param p_accessToken
     * @param p_isPost
     */
    //------------------------------------------------------------------------------------------------------
    public SendHttpReqSecuUpdate(String p_url, HashMap<String,Object> p_postData, String p_accessToken, boolean p_isPost){
    //------------------------------------------------------------------------------------------------------

        m_url = p_url;
        // The caller's map is kept by reference, so later changes to it show through m_postData.
        m_postData = p_postData;
        m_accessToken = p_accessToken;
        m_isPost = p_isPost;
    }
}
