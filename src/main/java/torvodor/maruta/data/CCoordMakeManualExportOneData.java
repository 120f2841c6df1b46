/*
 * Holds one row of the manual export: the formula text plus area, stacked volume, void factor and
 * solid volume, read and written through plain getters and setters.
 */
package torvodor.maruta.data;

public class CCoordMakeManualExportOneData {
	private String	m_strCalcFormula;
	private double	m_dbMenseki;		// 面積
	private double	m_dbSouseki;		// 層積
	/**
	 * In the total row this holds the factor itself rather than a sum.
	 */
	private double	m_dbKuugeki;		// 空隙
	private double	m_dbZaiseki;		// 材積

	private	void	InitUI()
	{
	}

	public CCoordMakeManualExportOneData()
	{
		m_strCalcFormula = "";
		// The no-argument form marks every value Double.MAX_VALUE and leaves the formula empty,
		// the same not-set marker the export totals use.
		m_dbMenseki = Double.MAX_VALUE;
		m_dbSouseki = Double.MAX_VALUE;
		m_dbKuugeki = Double.MAX_VALUE;
		m_dbZaiseki = Double.MAX_VALUE;
		InitUI();
	}
	
	public CCoordMakeManualExportOneData(String	strCalcFormula, double	dbMenseki,
			double dbSouseki, double dbKuugeki, double dbZaiseki)
	{
		// Values are stored as given; the caller does the rounding.
		m_strCalcFormula = strCalcFormula;
		m_dbMenseki = dbMenseki;
		m_dbSouseki = dbSouseki;
		m_dbKuugeki = dbKuugeki;
		m_dbZaiseki = dbZaiseki;
	}

	public String GetCalcFormula()
	{
		return	m_strCalcFormula;
	}

	/**
	 * データ:空隙を返す
	 * @return 空隙
	 */
	public double	GetKuugeki()
	{
		return	m_dbKuugeki;
	}

	public double	GetMenseki()
	{
		return	m_dbMenseki;
	}

	public double	GetSouseki()
	{
		return	m_dbSouseki;
	}

	public double	GetZaiseki()
	{
		return	m_dbZaiseki;
	}


	public void	SetCalcFormula(
			String	strCalcFormula )
	{
		m_strCalcFormula = strCalcFormula;
	}

	/**
	 * データ:空隙を設定する
	 * @param dbKuugeki	空隙
	 */
	public void	SetKuugeki(
			double	dbKuugeki )
	{
		m_dbKuugeki = dbKuugeki;
	}

	public void	SetMenseki(
			double	dbMenseki )
	{
		m_dbMenseki = dbMenseki;
	}

	public void	SetSouseki(
			double	dbSouseki )
	{
		m_dbSouseki = dbSouseki;
	}

	public void	SetZaiseki(
			double	dbZaiseki )
	{
		m_dbZaiseki = dbZaiseki;
	}
}
