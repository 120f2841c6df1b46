/*
 * Creates one CCoordMakeManual and one CCoordMakeAuto for the application when constructed and
 * hands out those same objects through its getters.
 */
package torvodor.maruta.data;

import torvodor.maruta.AppPh21Application;

public class CCoordMakeManage {

    private transient CCoordMakeManual m_pCoordMakeManual;
    private transient CCoordMakeAuto m_pCoordmakeAuto;

    private transient AppPh21Application m_pApp;

    public CCoordMakeManage(AppPh21Application pApp) {
        m_pCoordMakeManual = null;
        m_pCoordmakeAuto = null;

        m_pApp = pApp;
        InitUI();
    }
    /**
     * Called from the constructor, which first sets both fields to null and stores pApp.
     */
    private void InitUI() {
        m_pCoordMakeManual = new CCoordMakeManual(m_pApp);
        m_pCoordmakeAuto = new CCoordMakeAuto(m_pApp);
    }

    public CCoordMakeAuto GetCoordMakeAuto() {
        return m_pCoordmakeAuto;
    }
    public CCoordMakeManual GetCoordMakeManual() {
        return m_pCoordMakeManual;
    }
}
