package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Holds one GN_SISTEMAS row: its key, code, description and bus connection, plus the eight
 * components it references and its audit data. The CAMPO_* constants name the columns used to read
 * and write it.
 */
public class TrSistema implements Serializable, Cloneable {
	/**
	 * Keep this value fixed so serialized instances stay readable across builds. Every
	 * non-transient field type must also be Serializable, or serialization of a populated
	 * TrSistema fails.
	 */
	private static final long serialVersionUID = 3274132415046568480L;

	/**
	 * Column constants are shared static instances used by every TrSistema. Each one pairs a
	 * qualified column name with its database type.
	 */
	public static final Campo CAMPO_CREADO = new CampoSimple("GN_SISTEMAS.CREADO", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHACREADO =
			new CampoSimple("GN_SISTEMAS.F_CREACION", TipoCampo.TIPO_DATE);

	public static final Campo CAMPO_MODIFICADO =
			new CampoSimple("GN_SISTEMAS.MODIFICADO", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHAMODIFICA =
			new CampoSimple("GN_SISTEMAS.F_MODIFICA", TipoCampo.TIPO_DATE);

	/**
	 * X_STMA is a NUMBER column held in the REFSTMA field as a TpoPK.
	 */
	public static final Campo CAMPO_REFSTMA =
			new CampoSimple("GN_SISTEMAS.X_STMA", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_CODSTMA =
			new CampoSimple("GN_SISTEMAS.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_DESCRIPCION =
			new CampoSimple("GN_SISTEMAS.D_SISTEMA", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_CONEXIONBUS =
			new CampoSimple("GN_SISTEMAS.V_CONEX_BUS", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Each COMP_X_COMP_* column stores only a component's key. The setREFCOMP* methods place it
	 * inside the matching TrComponente.
	 */
	public static final Campo CAMPO_REFCOMPINF =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_INF", TipoCampo.TIPO_NUMBER);

	/**
	 * This column is qualified by the alias INF, not by GN_SISTEMAS. It only resolves in a query
	 * that exposes a table under that alias. The other CAMPO_NOMBRECOMP* constants likewise depend
	 * on AVI, HCV, GUAR, ARCH, REG, FIRMA and NOTI.
	 */
	public static final Campo CAMPO_NOMBRECOMPINF = new CampoSimple("INF.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPAVI =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_AVI", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPAVI = new CampoSimple("AVI.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPHCV =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_HCV", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPHCV = new CampoSimple("HCV.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPGUAR =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_GUAR", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPGUAR =
			new CampoSimple("GUAR.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPARCH =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_ARCH", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPARCH =
			new CampoSimple("ARCH.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPREG =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_REG", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPREG = new CampoSimple("REG.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPFIRMA =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_FIRMA", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPFIRMA =
			new CampoSimple("FIRMA.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFCOMPNOTI =
			new CampoSimple("GN_SISTEMAS.COMP_X_COMP_NOTI", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRECOMPNOTI = new CampoSimple("NOTI.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * These are the same instances held in Constantes, so changes there show up here.
	 */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;

	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	private TrAuditoria AUDITORIA;

	private TpoPK REFSTMA = null;

	private String CODSTMA = null;

	private String DESCRIPCION = null;

	private String CONEXIONBUS;

	/**
	 * Each component may be null until it is set directly or through its setREFCOMP* method.
	 */
	private TrComponente COMPONENTEINF = null;
	private TrComponente COMPONENTEAVI = null;
	private TrComponente COMPONENTEGUAR = null;
	private TrComponente COMPONENTEARCH = null;
	private TrComponente COMPONENTEREG = null;
	private TrComponente COMPONENTEFIRMA = null;
	private TrComponente COMPONENTENOTI = null;
	private TrComponente COMPONENTEHCV = null;

	/**
	 * Constructor vacío para el TrSistema
	 */
	public TrSistema() {
		CONEXIONBUS = null;
	}

	/**
	 * Genera una copia del objeto
	 * 
	 * @return Object
	 * @exception CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;

		try {
			// super.clone() copies every field by reference. The three String fields can stay
			// shared because strings are immutable. Every mutable field is replaced below with its
			// own clone, so edits to the copy do not reach this object.
			obj = super.clone();

			// Each null check keeps a null field null in the copy instead of calling clone() on
			// it.
			if (this.REFSTMA != null) {
				((TrSistema) obj).setREFSTMA((TpoPK) REFSTMA.clone());
			}

			if (this.COMPONENTEARCH != null) {
				((TrSistema) obj).setCOMPONENTEARCH((TrComponente) COMPONENTEARCH.clone());
			}

			if (this.COMPONENTEAVI != null) {
				((TrSistema) obj).setCOMPONENTEAVI((TrComponente) COMPONENTEAVI.clone());
			}

			if (this.COMPONENTEFIRMA != null) {
				((TrSistema) obj).setCOMPONENTEFIRMA((TrComponente) COMPONENTEFIRMA.clone());
			}

			if (this.COMPONENTEGUAR != null) {
				((TrSistema) obj).setCOMPONENTEGUAR((TrComponente) COMPONENTEGUAR.clone());
			}

			if (this.COMPONENTEINF != null) {
				((TrSistema) obj).setCOMPONENTEINF((TrComponente) COMPONENTEINF.clone());
			}

			if (this.COMPONENTENOTI != null) {
				((TrSistema) obj).setCOMPONENTENOTI((TrComponente) COMPONENTENOTI.clone());
			}

			if (this.COMPONENTEREG != null) {
				((TrSistema) obj).setCOMPONENTEREG((TrComponente) COMPONENTEREG.clone());
			}

			if (this.AUDITORIA != null) {
				((TrSistema) obj).setAUDITORIA((TrAuditoria) AUDITORIA.clone());
			}

			if (this.COMPONENTEHCV != null) {
				((TrSistema) obj).setCOMPONENTEHCV((TrComponente) COMPONENTEHCV.clone());
			}

		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	/**
	 * Compara este objeto con el objeto pasado como argumento
	 * 
	 * @param o
	 *            Objeto con el que comparar
	 * @return TRUE si y solo si el argumento es no es null y es un objeto de la clase
	 *         TrSistema que contiene los mismos valores que este objeto, en caso contrario FALSE
	 */
	@Override
	public boolean equals(Object o) {
		TrSistema obj = null;
		// instanceof is false for null, so equals(null) returns false without a separate check.
		// Two fields that are both null count as equal.
		if (o instanceof TrSistema) {
			obj = (TrSistema) o;

			// Each block below follows the same null-safe pattern: both null matches, exactly one
			// null fails, and otherwise the field's own equals() decides.
			if (this.REFSTMA == null) {
				if (obj.REFSTMA != null) {
					return false;
				}
			} else {
				if (!this.REFSTMA.equals(obj.REFSTMA)) {
					return false;
				}
			}

			if (this.CONEXIONBUS == null) {
				if (obj.CONEXIONBUS != null) {
					return false;
				}
			} else {
				if (!this.CONEXIONBUS.equals(obj.CONEXIONBUS)) {
					return false;
				}
			}

			if (this.CODSTMA == null) {
				if (obj.CODSTMA != null) {
					return false;
				}
			} else {
				if (!this.CODSTMA.equals(obj.CODSTMA)) {
					return false;
				}
			}

			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) {
					return false;
				}
			} else {
				if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) {
					return false;
				}
			}

			if (this.COMPONENTEINF == null) {
				if (obj.COMPONENTEINF != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEINF.equals(obj.COMPONENTEINF)) {
					return false;
				}
			}

			if (this.COMPONENTEAVI == null) {
				if (obj.COMPONENTEAVI != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEAVI.equals(obj.COMPONENTEAVI)) {
					return false;
				}
			}

			if (this.COMPONENTEGUAR == null) {
				if (obj.COMPONENTEGUAR != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEGUAR.equals(obj.COMPONENTEGUAR)) {
					return false;
				}
			}

			if (this.COMPONENTEARCH == null) {
				if (obj.COMPONENTEARCH != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEARCH.equals(obj.COMPONENTEARCH)) {
					return false;
				}
			}

			if (this.COMPONENTEREG == null) {
				if (obj.COMPONENTEREG != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEREG.equals(obj.COMPONENTEREG)) {
					return false;
				}
			}

			if (this.COMPONENTEFIRMA == null) {
				if (obj.COMPONENTEFIRMA != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEFIRMA.equals(obj.COMPONENTEFIRMA)) {
					return false;
				}
			}

			if (this.COMPONENTENOTI == null) {
				if (obj.COMPONENTENOTI != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTENOTI.equals(obj.COMPONENTENOTI)) {
					return false;
				}
			}

			// Audit data is part of equality. Two records with the same REFSTMA and contents but
			// different audit values are not equal.
			if (this.AUDITORIA == null) {
				if (obj.AUDITORIA != null) {
					return false;
				}
			} else {
				if (!this.AUDITORIA.equals(obj.AUDITORIA)) {
					return false;
				}
			}

			if (this.COMPONENTEHCV == null) {
				if (obj.COMPONENTEHCV != null) {
					return false;
				}
			} else {
				if (!this.COMPONENTEHCV.equals(obj.COMPONENTEHCV)) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Compara este objeto con el objeto pasado como argumento
	 * 
	 * @param obj
	 *            Objeto con el que comparar
	 * @return TRUE si y solo si el argumento es un objeto de la clase TrSistema que contiene
	 *         los mismos valores que este objeto, en caso contrario FALSE
	 */
	public boolean equals(TrSistema obj) {
		// This overload is chosen at compile time when the argument's static type is TrSistema.
		// Delegating keeps it in step with equals(Object).
		return this.equals((Object) obj);
	}

	/**
	 * Devuelve la auditoria
	 * 
	 * @return TrAuditoria
	 */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	/**
	 * Devuelve el código del sistema
	 * 
	 * @return String
	 */
	public String getCODSTMA() {
		return CODSTMA;
	}

	/**
	 * Devuelve el componente de Archivado
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEARCH() {
		return COMPONENTEARCH;
	}

	/**
	 * Devuelve el componente AVI
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEAVI() {
		return COMPONENTEAVI;
	}

	/**
	 * Devuelve el componente de Firma
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEFIRMA() {
		return COMPONENTEFIRMA;
	}

	/**
	 * Devuelve el componente Guar
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEGUAR() {
		return COMPONENTEGUAR;
	}

	/**
	 * Devuelve el componente HCV
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEHCV() {
		return COMPONENTEHCV;
	}

	/**
	 * Devuelve el componente Inf
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEINF() {
		return COMPONENTEINF;
	}

	/**
	 * Devuelve el componente de notificación
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTENOTI() {
		return COMPONENTENOTI;
	}

	/**
	 * Devuelve el componente de Registro
	 * 
	 * @return TrComponente
	 */
	public TrComponente getCOMPONENTEREG() {
		return COMPONENTEREG;
	}

	/**
	 * Devuelve la conexionbus
	 * 
	 * @return String
	 */
	public String getCONEXIONBUS() {
		return CONEXIONBUS;
	}

	/**
	 * Devuelve la descripción
	 * 
	 * @return String
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Devuelve la referencia al sistema
	 * 
	 * @return TpoPK
	 */
	public TpoPK getREFSTMA() {
		return REFSTMA;
	}

	@Override
	public int hashCode() {
		// The hash depends on REFSTMA alone, while equals() compares every field. Objects that
		// differ only in other fields share a hash, which the equals/hashCode contract allows.
		// Changing REFSTMA while the object is in a hashed collection changes its hash and leaves
		// it unreachable there.
		return (REFSTMA != null) ? REFSTMA.hashCode() : 0;
	}

	/**
	 * Fija la auditoria
	 * 
	 * @param AUDITORIA
	 *            TrAuditoria del objeto
	 */
	public void setAUDITORIA(TrAuditoria AUDITORIA) {
		this.AUDITORIA = AUDITORIA;
	}

	/**
	 * Fija el código del sistema
	 * 
	 * @param CODSTMA
	 *            Código del sistema
	 */
	public void setCODSTMA(String CODSTMA) {
		this.CODSTMA = CODSTMA;
	}

	/**
	 * Fija el componente de Archivado
	 * 
	 * @param COMPONENTEARCH
	 *            Componente de Archivado
	 */
	public void setCOMPONENTEARCH(TrComponente COMPONENTEARCH) {
		this.COMPONENTEARCH = COMPONENTEARCH;
	}

	/**
	 * Fija el componente AVI
	 * 
	 * @param COMPONENTEAVI
	 *            Componente de AVI
	 */
	public void setCOMPONENTEAVI(TrComponente COMPONENTEAVI) {
		this.COMPONENTEAVI = COMPONENTEAVI;
	}

	/**
	 * Fija el componente de Firma
	 * 
	 * @param COMPONENTEFIRMA
	 *            Componente de Firma
	 */
	public void setCOMPONENTEFIRMA(TrComponente COMPONENTEFIRMA) {
		this.COMPONENTEFIRMA = COMPONENTEFIRMA;
	}

	/**
	 * Fija el componente Guar
	 * 
	 * @param COMPONENTEGUAR
	 *            Componente de Guar
	 */
	public void setCOMPONENTEGUAR(TrComponente COMPONENTEGUAR) {
		this.COMPONENTEGUAR = COMPONENTEGUAR;
	}

	/**
	 * Fija el componente HCV
	 * 
	 * @param COMPONENTEHCV
	 *            Componente de HCV
	 */
	public void setCOMPONENTEHCV(TrComponente COMPONENTEHCV) {
		this.COMPONENTEHCV = COMPONENTEHCV;
	}

	/**
	 * Fija el componente Inf
	 * 
	 * @param COMPONENTEINF
	 *            Componente de Inf
	 */
	public void setCOMPONENTEINF(TrComponente COMPONENTEINF) {
		this.COMPONENTEINF = COMPONENTEINF;
	}

	/**
	 * Fija el componente de notificación
	 * 
	 * @param COMPONENTENOTI
	 *            Componente de notificación
	 */
	public void setCOMPONENTENOTI(TrComponente COMPONENTENOTI) {
		this.COMPONENTENOTI = COMPONENTENOTI;
	}

	/**
	 * Fija el componente de Registro
	 * 
	 * @param COMPONENTEREG
	 *            Componente de Registro
	 */
	public void setCOMPONENTEREG(TrComponente COMPONENTEREG) {
		this.COMPONENTEREG = COMPONENTEREG;
	}

	/**
	 * Fija la conexión bus
	 * 
	 * @param CONEXIONBUS
	 *            Conexión bus
	 */
	public void setCONEXIONBUS(String CONEXIONBUS) {
		this.CONEXIONBUS = CONEXIONBUS;
	}

	/**
	 * Fija la descripción
	 * 
	 * @param DESCRIPCION
	 *            Descripción
	 */
	public void setDESCRIPCION(String DESCRIPCION) {
		this.DESCRIPCION = DESCRIPCION;
	}

	/**
	 * Fija la referencia al componente de Archivado
	 * 
	 * @param REFCOMPARCH
	 *            Referencia al componente de Archivado
	 */
	public void setREFCOMPARCH(TpoPK REFCOMPARCH) {
		// Even a null reference creates an empty component, so after any setREFCOMP* call that
		// field is no longer null. equals() then stops matching a TrSistema whose same component
		// is still null. Only the reference is set; any other data on an existing component is
		// kept.
		if (this.COMPONENTEARCH == null) {
			this.COMPONENTEARCH = new TrComponente();
		}

		this.COMPONENTEARCH.setREFCOMPONENTE(REFCOMPARCH);
	}

	/**
	 * Fija la referencia al componente de AVI
	 * 
	 * @param REFCOMPAVI
	 *            Referencia al componente de AVI
	 */
	public void setREFCOMPAVI(TpoPK REFCOMPAVI) {
		// Same lazy creation as setREFCOMPARCH. It lets a row's component reference be loaded
		// without building the full component first.
		if (this.COMPONENTEAVI == null) {
			this.COMPONENTEAVI = new TrComponente();
		}

		this.COMPONENTEAVI.setREFCOMPONENTE(REFCOMPAVI);
	}

	/**
	 * Fija la referencia al componente de Firma
	 * 
	 * @param REFCOMPFIRMA
	 *            Referencia al componente de Firma
	 */
	public void setREFCOMPFIRMA(TpoPK REFCOMPFIRMA) {
		if (this.COMPONENTEFIRMA == null) {
			this.COMPONENTEFIRMA = new TrComponente();
		}

		this.COMPONENTEFIRMA.setREFCOMPONENTE(REFCOMPFIRMA);
	}

	/**
	 * Fija la referencia al componente de Guar
	 * 
	 * @param REFCOMPGUAR
	 *            Referencia al componente de Guar
	 */
	public void setREFCOMPGUAR(TpoPK REFCOMPGUAR) {
		if (this.COMPONENTEGUAR == null) {
			this.COMPONENTEGUAR = new TrComponente();
		}

		this.COMPONENTEGUAR.setREFCOMPONENTE(REFCOMPGUAR);
	}

	/**
	 * Fija la referencia al componente de HCV
	 * 
	 * @param REFCOMPHCV
	 *            Referencia al componente de HCV
	 */
	public void setREFCOMPHCV(TpoPK REFCOMPHCV) {
		if (this.COMPONENTEHCV == null) {
			this.COMPONENTEHCV = new TrComponente();
		}
		this.COMPONENTEHCV.setREFCOMPONENTE(REFCOMPHCV);
	}

	/**
	 * Fija la referencia al componente de Inf
	 * 
	 * @param REFCOMPINF
	 *            Referencia al componente de Inf
	 */
	public void setREFCOMPINF(TpoPK REFCOMPINF) {
		if (this.COMPONENTEINF == null) {
			this.COMPONENTEINF = new TrComponente();
		}

		this.COMPONENTEINF.setREFCOMPONENTE(REFCOMPINF);
	}

	/**
	 * Fija la referencia al componente de notificación
	 * 
	 * @param REFCOMPNOTI
	 *            Referencia al componente de notificación
	 */
	public void setREFCOMPNOTI(TpoPK REFCOMPNOTI) {
		if (this.COMPONENTENOTI == null) {
			this.COMPONENTENOTI = new TrComponente();
		}

		this.COMPONENTENOTI.setREFCOMPONENTE(REFCOMPNOTI);
	}

	/**
	 * Fija la referencia al componente de Registro
	 * 
	 * @param REFCOMPREG
	 *            Referencia al componente de Registro
	 */
	public void setREFCOMPREG(TpoPK REFCOMPREG) {
		if (this.COMPONENTEREG == null) {
			this.COMPONENTEREG = new TrComponente();
		}

		this.COMPONENTEREG.setREFCOMPONENTE(REFCOMPREG);
	}

	/**
	 * Fija la referencia del sistema
	 * 
	 * @param REFSTMA
	 *            Referencia del sistema
	 */
	public void setREFSTMA(TpoPK REFSTMA) {
		this.REFSTMA = REFSTMA;
	}

	/**
	 * Devuelve un string con el contenido del objeto
	 * 
	 * @return string con el contenido del objeto
	 */
	@Override
	public String toString() {
		// Null fields print as "null", so every field keeps its position in the " / "-separated
		// output. The order differs from the field declarations.
		return AUDITORIA + " / " + REFSTMA + " / " + this.CODSTMA + " / " + this.DESCRIPCION + " / "
				+ this.CONEXIONBUS + " / " + COMPONENTEARCH + " / " + COMPONENTEAVI + " / "
				+ COMPONENTEFIRMA + " / " + COMPONENTEGUAR + " / " + COMPONENTEINF + " / "
				+ COMPONENTENOTI + " / " + COMPONENTEREG + " / " + COMPONENTEHCV;
	}
}
