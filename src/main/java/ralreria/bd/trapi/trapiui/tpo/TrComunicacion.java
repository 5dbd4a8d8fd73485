/*
 * Holds nine values as private fields with plain getters and setters, next to public Campo
 * constants pairing a dotted name with a TipoCampo type. clone gives the copy its own REFCOMU
 * through TpoPK.clone and shares every other field. equals compares all nine fields null-safely,
 * and hashCode keys on REFCOMU, falling back to the other eight when it is null.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrComunicacion implements Serializable, Cloneable
{

	/**
	 * Serialized instances read back into this class only while this value stays the same.
	 */
	private static final long serialVersionUID = 8975979870249388664L;

	// Campos
	public static final Campo CAMPO_REFCOMU = new CampoSimple("TR_COMUNICACIONES.X_COM", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_USUARIOENV = new CampoSimple("TR_COMUNICACIONES.USUA_C_USU_ENV", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TITULO = new CampoSimple("TR_COMUNICACIONES.T_TITULO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CUERPO = new CampoSimple("TR_COMUNICACIONES.T_CUERPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PRIORIDAD = new CampoSimple("TR_COMUNICACIONES.V_PRIORIDAD", TipoCampo.TIPO_VARCHAR2);
	/**
	 * CAMPO_FECHAINI is named differently from the field FECHAINICIO, so a search by one name does
	 * not find the other.
	 */
	public static final Campo CAMPO_FECHAINI = new CampoSimple("TR_COMUNICACIONES.F_INICIO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFIN = new CampoSimple("TR_COMUNICACIONES.F_FIN", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_LEIDA = new CampoSimple("TR_COMUNICACIONES.L_LEIDO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHALECTURA = new CampoSimple("TR_COMUNICACIONES.F_LECTURA", TipoCampo.TIPO_DATE);

	// Atributos
	private TpoPK REFCOMU = null;
	private String USUARIOENV = null;
	private String TITULO = null;
	private String CUERPO = null;
	private String PRIORIDAD = null;
	/**
	 * The three Timestamp fields hold mutable objects that clone does not copy, so the copy and
	 * the original see the same instances.
	 */
	private Timestamp FECHAINICIO = null;
	private Timestamp FECHAFIN = null;
	private String LEIDA = null;
	private Timestamp FECHALECTURA = null;

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Remains null when super.clone throws, and that null is what gets returned.
		Object obj = null;

		try
		{
			obj = super.clone();

			// A null REFCOMU needs no copy, because the shallow copy already holds null.
			if (REFCOMU != null)
			{
				((TrComunicacion) obj).setREFCOMU((TpoPK) REFCOMU.clone());
			}
		} catch (CloneNotSupportedException ex)
		{
			// Printing here swallows the exception, so the declared CloneNotSupportedException
			// never reaches callers.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Equal only when all nine fields match, with two nulls counting as a match. REFCOMU is tested
	 * first and the remaining fields in alphabetical order, returning at the first difference, and
	 * a null or non-TrComunicacion argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
		TrComunicacion obj = null;

		if (o instanceof TrComunicacion)
		{
			obj = (TrComunicacion) o;

			if (REFCOMU == null)
			{
				if (obj.REFCOMU != null)
				{
					return false;
				}
			} else if (!REFCOMU.equals(obj.REFCOMU))
			{
				return false;
			}
			if (CUERPO == null)
			{
				if (obj.CUERPO != null)
				{
					return false;
				}
			} else if (!CUERPO.equals(obj.CUERPO))
			{
				return false;
			}
			if (FECHAFIN == null)
			{
				if (obj.FECHAFIN != null)
				{
					return false;
				}
			} else if (!FECHAFIN.equals(obj.FECHAFIN))
			{
				return false;
			}
			if (FECHAINICIO == null)
			{
				if (obj.FECHAINICIO != null)
				{
					return false;
				}
			} else if (!FECHAINICIO.equals(obj.FECHAINICIO))
			{
				return false;
			}
			if (FECHALECTURA == null)
			{
				if (obj.FECHALECTURA != null)
				{
					return false;
				}
			} else if (!FECHALECTURA.equals(obj.FECHALECTURA))
			{
				return false;
			}
			if (LEIDA == null)
			{
				if (obj.LEIDA != null)
				{
					return false;
				}
			} else if (!LEIDA.equals(obj.LEIDA))
			{
				return false;
			}
			if (PRIORIDAD == null)
			{
				if (obj.PRIORIDAD != null)
				{
					return false;
				}
			} else if (!PRIORIDAD.equals(obj.PRIORIDAD))
			{
				return false;
			}
			if (TITULO == null)
			{
				if (obj.TITULO != null)
				{
					return false;
				}
			} else if (!TITULO.equals(obj.TITULO))
			{
				return false;
			}
			if (USUARIOENV == null)
			{
				if (obj.USUARIOENV != null)
				{
					return false;
				}
			} else if (!USUARIOENV.equals(obj.USUARIOENV))
			{
				return false;
			}
			return true;
		}
		return false;

	}

	public String getCUERPO()
	{
		return CUERPO;
	}

	public Timestamp getFECHAFIN()
	{
		return FECHAFIN;
	}

	public Timestamp getFECHAINICIO()
	{
		return FECHAINICIO;
	}

	public Timestamp getFECHALECTURA()
	{
		return FECHALECTURA;
	}

	public String getLEIDA()
	{
		return LEIDA;
	}

	public String getPRIORIDAD()
	{
		return PRIORIDAD;
	}

	public TpoPK getREFCOMU()
	{
		return REFCOMU;
	}

	public String getTITULO()
	{
		return TITULO;
	}

	public String getUSUARIOENV()
	{
		return USUARIOENV;
	}

	/**
	 * Metodo hashCode.
	 * 
	 * @return int conteniendo el codigo hashCode.
	 */
	@Override
	public int hashCode()
	{
		// REFCOMU feeds the hash when present. Equal objects share that key, so a non-null key gives them
		// the same hash. Without a key, the remaining fields compared by equals are hashed.
		return REFCOMU != null ? REFCOMU.hashCode() : Objects.hash(USUARIOENV, TITULO, CUERPO, PRIORIDAD,
				FECHAINICIO, FECHAFIN, LEIDA, FECHALECTURA);
	}

	public void setCUERPO(String cUERPO)
	{
		CUERPO = cUERPO;
	}

	public void setFECHAFIN(Timestamp fECHAFIN)
	{
		FECHAFIN = fECHAFIN;
	}

	public void setFECHAINICIO(Timestamp fECHAINICIO)
	{
		FECHAINICIO = fECHAINICIO;
	}

	public void setFECHALECTURA(Timestamp fECHALECTURA)
	{
		FECHALECTURA = fECHALECTURA;
	}

	public void setLEIDA(String lEIDA)
	{
		LEIDA = lEIDA;
	}

	public void setPRIORIDAD(String pRIORIDAD)
	{
		PRIORIDAD = pRIORIDAD;
	}

	/**
	 * REFCOMU feeds hashCode, so replace it only while the object is outside hash-based
	 * collections, or it stays stored under its previous hash.
	 */
	public void setREFCOMU(TpoPK rEFCOMU)
	{
		REFCOMU = rEFCOMU;
	}

	public void setTITULO(String tITULO)
	{
		TITULO = tITULO;
	}

	public void setUSUARIOENV(String uSUARIOENV)
	{
		USUARIOENV = uSUARIOENV;
	}

   /**
    * Metodo toString.
    * @return String conteniendo la información correspondiente al Objeto.
    */
	@Override
	public String toString()
	{
		// The order differs from the field declarations: REFCOMU, TITULO, CUERPO, USUARIOENV,
		// LEIDA, FECHALECTURA, FECHAINICIO, FECHAFIN, PRIORIDAD, joined by " / ", with null fields
		// printed as null.
		return REFCOMU+" / "+TITULO+" / "+
				CUERPO+" / "+USUARIOENV+" / "+
				LEIDA+" / "+FECHALECTURA+" / "+
				FECHAINICIO+" / "+FECHAFIN+" / "+
				PRIORIDAD;
	}

}
