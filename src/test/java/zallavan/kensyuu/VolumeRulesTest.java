/*
 * Checks the static volume helpers of JDDocumentData against worked values. suekuchi2joho is used
 * for short logs and suekuchi2joho6Over for long ones. keta_tyousei2022 and its string form are
 * checked under the digit and rounding settings of the shared config.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The volume rules the tally, CSV and reports rest on: 末口二乗法 and its rounding setting. */
@RunWith(RobolectricTestRunner.class)
public class VolumeRulesTest {

    @Test
    public void underSixMetresIsDiameterSquaredTimesLength() {
        // 0.24² = 0.0576, and 0.0576 × 4 m = 0.2304.
        assertEquals(0.2304, JDDocumentData.suekuchi2joho(0.24, 4.0), 1e-12);
    }

    @Test
    public void fromSixMetresTheDiameterGrowsHalfACentimetrePerMetreOverFour() {
        // 8 m is 4 whole metres over 4, giving +2 cm: 0.32² × 8 = 0.8192. At 6.5 m only 2 whole
        // metres count, giving +1 cm: 0.31² × 6.5 = 0.62465.
        assertEquals(0.8192, JDDocumentData.suekuchi2joho6Over(0.30, 8.0), 1e-12);   // 32 cm
        assertEquals(0.62465, JDDocumentData.suekuchi2joho6Over(0.30, 6.5), 1e-12);  // 31 cm, whole metres only
    }

    @Test
    public void theDigitsSettingChoosesThreeOrFourDecimals() {
        // Setting 0 with rounding setting 0 gives three decimals, so 0.2304 becomes 0.230; setting
        // 1 keeps four decimals.
        AppKensyuuApplication.m_ConfigData.SetPropVal("tap_zaiseki_syousuu", "0");
        AppKensyuuApplication.m_ConfigData.SetPropVal("tap_zaiseki_marume", "0");
        assertEquals(0.230, JDDocumentData.keta_tyousei2022(0.2304), 1e-12);
        assertEquals("0.230", JDDocumentData.keta_tyousei2022StringFormat(0.230));
        AppKensyuuApplication.m_ConfigData.SetPropVal("tap_zaiseki_syousuu", "1");
        assertEquals(0.2304, JDDocumentData.keta_tyousei2022(0.2304), 1e-12);
        assertEquals("0.2304", JDDocumentData.keta_tyousei2022StringFormat(0.2304));
    }
}
