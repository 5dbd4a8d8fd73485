/*
 * Holds one result row that combines a case record (EXPEDIENTE) and a phase (FASE) with per-row
 * flags and dates, plus five lists: permitted blocks, permitted documents, permitted transitions,
 * assigned users and interested parties. The static CampoSimple constants pair SQL column or CASE
 * expressions, written with table aliases, with their column types, and the CampoExclusion
 * constants are named markers; all of them are shared, immutable references for building queries.
 * clone makes a copy whose EXPEDIENTE and list elements are themselves cloned. equals compares
 * most fields and each list in order, hashCode keys only on EXPEDIENTE, and toString dumps every
 * field and list.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Campo;
import ralreria.bd.CampoExclusion;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.util.Constantes;

/**
 * Implementing Cloneable is what lets super.clone() in clone succeed; without it Object.clone
 * throws CloneNotSupportedException and clone would return null.
 */
public class TrExplorador implements Serializable, Cloneable {

    /**
     * Fixed serial id: changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4263742178615146842L;

	// Campos para generar Exclusiones
	public static final CampoExclusion EXCL_CADUCIDADES = new CampoExclusion("EXCLCADUCIDADES");
	public static final CampoExclusion EXCL_PENDIENTE = new CampoExclusion("EXCLPENDIENTE");
	public static final CampoExclusion EXCL_PARTICIPA = new CampoExclusion("EXCLPARTICIPA");
	public static final CampoExclusion EXCL_ASIGNADO = new CampoExclusion("EXCLASIGNADO");
	public static final CampoExclusion EXCL_SISTEMA = new CampoExclusion("EXCLSISTEMA");
	public static final CampoExclusion EXCL_TIPOEXPEDIENTE = new CampoExclusion("EXCLTIPOEXPEDIENTE");
	public static final CampoExclusion EXCL_DEFPROCEDIMIENTO = new CampoExclusion("EXCLDEFPROCEDIMIENTO");
	public static final CampoExclusion EXCL_METAFASE = new CampoExclusion("EXCLMETAFASE");
	public static final CampoExclusion EXCL_ASIGNADOS = new CampoExclusion("EXCLASIGNADOS");
	public static final CampoExclusion EXCL_INTE = new CampoExclusion("EXCLINTE");
	
	/**
	 * The name string here is TRANSPER, without the EXCL prefix the neighbouring markers carry, so
	 * anything matching markers by name must use exactly that text.
	 */
	public static final CampoExclusion EXCL_TRANSPER = new CampoExclusion("TRANSPER");
	public static final CampoExclusion EXCL_BLOQPER = new CampoExclusion("EXCLBLOQPER"); 
	public static final CampoExclusion EXCL_DOCPER = new CampoExclusion("EXCLDOCPER");
	
	/**
	 * Each expression carries a table alias (F, S, CEXP, TE, TEV, E, CADUEXP, M, EF and others),
	 * so a query that selects or filters on these constants must define those same aliases.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("F.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODSTMA = new CampoSimple("S.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCSTMA = new CampoSimple("S.D_SISTEMA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("CEXP.VEFL_X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVTIPOEXP = new CampoSimple("TE.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VIGENTETIPOEXP = new CampoSimple("TE.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCTIPOEXP = new CampoSimple("TE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("CEXP.VEFL_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVDEFPROC = new CampoSimple("TEV.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VIGENTEDEFPROC = new CampoSimple("TEV.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCDEFPROC = new CampoSimple("TEV.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("CEXP.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NUMEXP = new CampoSimple("E.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TITULOEXP = new CampoSimple("E.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAALTA = new CampoSimple("E.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple("E.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFORGANISMOEXP = new CampoSimple("E.UORG_X_UORG", TipoCampo.TIPO_NUMBER);	
	public static final Campo CAMPO_IDENI = new CampoSimple("E.T_IDENTIFICADOR_ENI", TipoCampo.TIPO_VARCHAR2);	
	public static final Campo CAMPO_INFORMADOEXP = new CampoSimple("E.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_URLWANDAEXP = new CampoSimple("E.T_URL_WANDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple("E.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAARCHIVOEXP = new CampoSimple("E.F_ARCHIVO", TipoCampo.TIPO_DATE);	
	public static final Campo CAMPO_REFCOMPARCHIVAEXP = new CampoSimple("E.COMP_X_COMP", TipoCampo.TIPO_NUMBER);	
	public static final Campo CAMPO_REFORGANISMOENVIAEXP = new CampoSimple("E.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);	
	/**
	 * CADUEXP is a separate alias from E, so any query using this date also has to bring the
	 * CADUEXP source in.
	 */
	public static final Campo CAMPO_FECHACADUCIDAD = new CampoSimple("CADUEXP.F_CADUCIDAD", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFFASE = new CampoSimple("F.X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBREFASE = new CampoSimple("F.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCFASE = new CampoSimple("F.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTOAUXILIARFASE = new CampoSimple("F.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_ORDENFASE = new CampoSimple("F.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROCREUTFASE = new CampoSimple("F.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFMETAFASE = new CampoSimple("F.META_X_META", TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_NOMBREMETAFASE = new CampoSimple("M.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCMETAFASE = new CampoSimple("M.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_ORDENMETAFASE = new CampoSimple("M.N_ORDEN", TipoCampo.TIPO_NUMBER);
	/**
	 * Yields 'S' only when both the phase and the TIEV reference match PNDT; for example phase 7
	 * equal to 7 but TIEV 3 against 4 gives 'N', and a NULL on either side makes the comparison
	 * not true, which also gives 'N'.
	 */
	public static final Campo CAMPO_PENDIENTES = new CampoSimple("CASE WHEN EF.FASE_X_FASE = PNDT.X_FASE THEN (CASE WHEN EF.TIEV_X_TIEV = PNDT.X_TIEV THEN 'S' ELSE 'N' END) ELSE 'N' END", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Turns a NULL CADUCADO into 'N' and passes any other stored value through unchanged, so the
	 * result is never NULL.
	 */
	public static final Campo CAMPO_CADUCADOS = new CampoSimple("CASE WHEN CADUEXP.CADUCADO IS NULL THEN 'N' ELSE CADUEXP.CADUCADO END",TipoCampo.TIPO_VARCHAR2);
	/**
	 * Contains a ? placeholder, so a statement that uses this expression needs one extra bound
	 * value at that position; if the bound user equals EF.USUA_C_USUA_BLQ the result is 'S', and a
	 * NULL lock user gives 'N'.
	 */
	public static final Campo CAMPO_RESERVADOS = new CampoSimple("CASE WHEN EF.USUA_C_USUA_BLQ = ? THEN 'S' ELSE 'N' END", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFDEFPROCEXPFASE = new CampoSimple("EF.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_USUARIOBLQ = new CampoSimple("EF.USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);	
	/**
	 * Unqualified column name, so it resolves only when exactly one source in the query has
	 * L_ABIERTA_EVENTO; otherwise the database reports an ambiguous or unknown column.
	 */
	public static final Campo CAMPO_ABIERTAEVENTO = new CampoSimple("L_ABIERTA_EVENTO", TipoCampo.TIPO_VARCHAR2);		
	
	/**
	 * 'S' when a PARTICIPA row is present (its EXPE_X_EXPE is non-null) and 'N' when that column
	 * is NULL.
	 */
	public static final Campo CAMPO_PARTICIPA = new CampoSimple("CASE WHEN PARTICIPA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOASOCIA = new CampoSimple("CEXP.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAASOCIA = new CampoSimple("CEXP.F_ASOCIACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_OBSERVACIONESASOCIA = new CampoSimple("CEXP.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Same presence test as CAMPO_PARTICIPA, applied to the ASIGNA alias: a non-null EXPE_X_EXPE
	 * gives 'S', NULL gives 'N'.
	 */
	public static final Campo CAMPO_ASIGNADO = new CampoSimple("CASE WHEN ASIGNA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);	
	/**
	 * Campo compartido entre las búsquedas para mostrar expedientes en avisos de caducidad y para el caso de
	 * mostrar expedientes caducados, pendientes e informados en el Explorador de expedientes
	 */
	public static final Campo CAMPO_INFPENDIENTE = new CampoSimple("TE.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);	

	/**
	 * Filtro sobre el número de identificación del interesado
	 */
	public static final Campo FILTRO_NUMIDENT_INTE = new CampoSimple("INTE.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Filtro sobre el apellido1 del interesado
	 */
	public static final Campo FILTRO_APELLIDO1_INTE = new CampoSimple("INTE.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Filtro sobre el apellido2 del interesado
	 */
	public static final Campo FILTRO_APELLIDO2_INTE = new CampoSimple("INTE.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Filtro sobre el nombre del interesado
	 */
	public static final Campo FILTRO_NOMBRE_INTE = new CampoSimple("INTE.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Filtro sobre el ciwa del interesado
	 */
	public static final Campo FILTRO_CIWA_INTE = new CampoSimple("INTE.C_CIWA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Filtro sobre los comentarios del interesado
	 */
	public static final Campo FILTRO_COMENTARIOS_INTE = new CampoSimple("INTE.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Filtro sobre el anagrama fiscal del interesado
	 */
	public static final Campo FILTRO_ANAGRAMAFISCAL_INTE = new CampoSimple("INTE.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Filtro sobre las observaciones del interesado
	 */
	public static final Campo FILTRO_OBSERVACIONES_INTE = new CampoSimple("INTE.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Filtro sobre la abreviatura del organismo del interesado
	 */
	public static final Campo FILTRO_ABREVIATURA_RAZON = new CampoSimple("INTE.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Filtro sobre el código wanda del organismo del interesado
	 */
	public static final Campo FILTRO_CODWANDA_RAZON = new CampoSimple("INTE.C_NIWA_RI", TipoCampo.TIPO_VARCHAR2);


	/**
	 * Both constants are the same objects as those in Constantes, re-exposed here so callers can
	 * reach them through this class.
	 */
	public static final CampoUtils MAX_ROW=Constantes.CAMPO_MAX_ROW;
	public static final CampoUtils INIT_ROW=Constantes.CAMPO_INIT_ROW;
	
	// Atributos de clase
	private TrExpediente EXPEDIENTE = null;
	/**
	 * FASE starts as an empty TrFase rather than null, so equals on two fresh objects goes through
	 * TrFase.equals; EXPEDIENTE, in contrast, starts null.
	 */
	private TrFase FASE = new TrFase();
	/**
	 * These flags are free strings with no validation; equals compares them exactly, so "s" and
	 * "S" differ and null differs from any text.
	 */
	private String PENDIENTES = null ;	
	private String CADUCADOS = null;	
	private String RESERVADOS = null;
	/**
	 * Compared with TpoPK.equals in equals, and shared, not copied, by clone.
	 */
	private TpoPK REFDEFPROCEXPFASE;
	/**
	 * Timestamp is mutable and clone shares this reference, so changing the date through one copy
	 * changes it in the other.
	 */
	private Timestamp FECHACADUCIDAD;
	private String USUARIOBLQ;
	
	/**
	 * PARTICIPA is stored and printed by toString but takes no part in equals, so two objects
	 * differing only in this field compare equal.
	 */
	private String PARTICIPA;
	private String USUARIOASOCIA;
	private Timestamp FECHAASOCIA;
	private String OBSERVACIONESASOCIA;
	private String ASIGNADO;
	/**
	 * ASIGNADOS and INTERESADOS, like TRANSPERMITIDAS, are created in the constructor rather than
	 * here; all are replaced wholesale by their setters.
	 */
	private List<TrUsuarioAsignadoExplorador> ASIGNADOS;
	private List<TrInteresadoExpediente> INTERESADOS;
	private String ABIERTAEVENTO; 
	
	private List<TrTransicionExplorador> TRANSPERMITIDAS;
	/**
	 * These two lists are created at declaration and the other three in the constructor; either
	 * way all five are empty and non-null after construction, which toString needs.
	 */
	private List<TrBloqueExplorador> BLOQPERMITIDOS = new ArrayList<TrBloqueExplorador>();
	private List<TrDocumentoExplorador> DOCPERMITIDOS = new ArrayList<TrDocumentoExplorador>();

	
	 /**
	  * Leaves EXPEDIENTE and the scalar fields null; only FASE and the five lists hold fresh
	  * instances.
	  */
	 public TrExplorador(){ 
			super();
			this.TRANSPERMITIDAS = new ArrayList<TrTransicionExplorador>();
			this.ASIGNADOS = new ArrayList<TrUsuarioAsignadoExplorador>();
			this.INTERESADOS = new ArrayList<TrInteresadoExpediente>();
	 }
		
	 /**
	  * The copy shares FASE, REFDEFPROCEXPFASE, both timestamps and the strings with the original;
	  * only EXPEDIENTE and each element of the five lists are cloned into new ArrayLists.
	  */
	 public Object clone() throws CloneNotSupportedException {
	    Object obj=null;
	    try{
	        // Field-by-field shallow copy; at this point the copy's lists are the same list
	        // objects as the original's, and the steps below replace them.
	        obj=super.clone();
	        // A null EXPEDIENTE is left null in the copy; a non-null one is replaced by its own
	        // clone, which must return a TrExpediente or the cast fails.
	        if (EXPEDIENTE != null){
	        	((TrExplorador)obj).setEXPEDIENTE((TrExpediente)EXPEDIENTE.clone());
	        }
	        List<TrBloqueExplorador> listaBloqNew = new ArrayList<TrBloqueExplorador>();
	        TrBloqueExplorador bloqNew = new TrBloqueExplorador();
	        // When the original list is null the copy keeps the null inherited from the shallow
	        // copy and the new empty list is dropped, so the copy matches the original's null.
	        if (BLOQPERMITIDOS != null){
	        	for(int i = 0; i < BLOQPERMITIDOS.size(); i++){
	        		bloqNew = BLOQPERMITIDOS.get(i);	        		
	        		// Elements are cloned in index order, keeping list order; a null element
	        		// raises NullPointerException, which the catch below does not handle.
	        		listaBloqNew.add((TrBloqueExplorador) bloqNew.clone());
	        	}
	        	((TrExplorador)obj).setBLOQPERMITIDOS(listaBloqNew);
	        }
	        List<TrDocumentoExplorador> listaDocNew = new ArrayList<TrDocumentoExplorador>();
	        TrDocumentoExplorador docNew = new TrDocumentoExplorador();
	        if (DOCPERMITIDOS != null){
	        	for(int i = 0; i < DOCPERMITIDOS.size(); i++){
	        		docNew = DOCPERMITIDOS.get(i);	        		
	        		listaDocNew.add((TrDocumentoExplorador) docNew.clone());
	        	}
	        	((TrExplorador)obj).setDOCPERMITIDOS(listaDocNew);
	        }
	        List<TrTransicionExplorador> listaTransNew = new ArrayList<TrTransicionExplorador>();
	        TrTransicionExplorador transNew = new TrTransicionExplorador();
	        if (TRANSPERMITIDAS != null){
	        	for(int i = 0; i < TRANSPERMITIDAS.size(); i++){
	        		transNew = TRANSPERMITIDAS.get(i);	        		
	        		listaTransNew.add((TrTransicionExplorador) transNew.clone());
	        	}
	        	((TrExplorador)obj).setTRANSPERMITIDAS(listaTransNew);
	        }
	        List<TrUsuarioAsignadoExplorador> listaAsigNew = new ArrayList<TrUsuarioAsignadoExplorador>();
	        TrUsuarioAsignadoExplorador asigNew = new TrUsuarioAsignadoExplorador();
	        if (ASIGNADOS != null){
	        	for(int i = 0; i < ASIGNADOS.size(); i++){
	        		asigNew = ASIGNADOS.get(i);	        		
	        		listaAsigNew.add((TrUsuarioAsignadoExplorador) asigNew.clone());
	        	}
	        	((TrExplorador)obj).setASIGNADOS(listaAsigNew);
	        }
	        List<TrInteresadoExpediente> listaInterNew = new ArrayList<TrInteresadoExpediente>();
	        TrInteresadoExpediente interNew = new TrInteresadoExpediente();
	        if (INTERESADOS != null){
	        	for(int i = 0; i < INTERESADOS.size(); i++){
	        		interNew = INTERESADOS.get(i);	        		
	        		listaInterNew.add((TrInteresadoExpediente) interNew.clone());
	        	}
	        	((TrExplorador)obj).setINTERESADOS(listaInterNew);
	        }
	    }
	    catch(CloneNotSupportedException ex){
	    	// Only CloneNotSupportedException is caught: if super.clone failed obj is still null
	    	// and null is returned, while a failure from an element's clone returns the partly
	    	// copied object.
	    	System.out.println("No se pudo generar la copia del objeto");
	    }
	    return obj;        
	    }
	
	 /**
	  * Returns false for anything that is not a TrExplorador, including null, since instanceof is
	  * false for null.
	  */
	 public boolean equals(Object o){

		 TrExplorador obj = null;

				if (o instanceof TrExplorador)

				{

					obj = (TrExplorador)o;
					
					// Null-safe comparison pattern repeated for each scalar field: both null
					// counts as equal, one null against a value counts as different, otherwise the
					// field's own equals decides.
					if(this.EXPEDIENTE == null){
						if(obj.EXPEDIENTE != null) return false;
					}else if(!EXPEDIENTE.equals(obj.EXPEDIENTE)) return false;
					
					if(this.PENDIENTES == null){
						if(obj.PENDIENTES != null) return false;
					}else if(!PENDIENTES.equals(obj.PENDIENTES)) return false;
					
					if(this.CADUCADOS == null){
						if(obj.CADUCADOS != null) return false;
					}else if(!CADUCADOS.equals(obj.CADUCADOS)) return false;
					
					if(this.RESERVADOS == null){
						if(obj.RESERVADOS != null) return false;
					}else if(!RESERVADOS.equals(obj.RESERVADOS)) return false;
					
					if(this.REFDEFPROCEXPFASE == null){
						if(obj.REFDEFPROCEXPFASE != null) return false;
					}else if(!REFDEFPROCEXPFASE.equals(obj.REFDEFPROCEXPFASE)) return false;
					
					// Because the field is typed Timestamp, Timestamp.equals(Timestamp) is chosen,
					// which also compares nanoseconds, so two times differing only below a
					// millisecond are unequal.
					if(this.FECHACADUCIDAD == null){
						if(obj.FECHACADUCIDAD != null) return false;
					}else if(!FECHACADUCIDAD.equals(obj.FECHACADUCIDAD)) return false;
					
					if(this.USUARIOBLQ == null){
						if(obj.USUARIOBLQ != null) return false;
					}else if(!USUARIOBLQ.equals(obj.USUARIOBLQ)) return false;
					
					if(this.USUARIOASOCIA == null){
						if(obj.USUARIOASOCIA != null) return false;
					}else if(!USUARIOASOCIA.equals(obj.USUARIOASOCIA)) return false;
					
					if(this.FECHAASOCIA == null){
						if(obj.FECHAASOCIA != null) return false;
					}else if(!FECHAASOCIA.equals(obj.FECHAASOCIA)) return false;
					
					if(this.OBSERVACIONESASOCIA == null){
						if(obj.OBSERVACIONESASOCIA != null) return false;
					}else if(!OBSERVACIONESASOCIA.equals(obj.OBSERVACIONESASOCIA)) return false;
					
					if(this.ASIGNADO == null){
						if(obj.ASIGNADO != null) return false;
					}else if(!ASIGNADO.equals(obj.ASIGNADO)) return false;
					
					if(this.ABIERTAEVENTO == null){
						if(obj.ABIERTAEVENTO != null) return false;
					}else if(!ABIERTAEVENTO.equals(obj.ABIERTAEVENTO)) return false;
					
					
					// FASE is compared after all scalar fields; it uses TrFase.equals, so the
					// phase's own rules decide here.
					if (null==this.FASE)
					{
						if (null!=obj.FASE)
							return false;
					}
					else if (!this.FASE.equals(obj.FASE))
					{
						return false;
					}
					// Lists are equal only when they have the same size and equal elements at each
					// index; for example [a, b] against [b, a] returns false even though they hold
					// the same elements.
					if (null==this.BLOQPERMITIDOS)
					{
						if (null!=obj.BLOQPERMITIDOS)
							return false;
					}
					else
					{
						if (this.BLOQPERMITIDOS.size()!=obj.BLOQPERMITIDOS.size())
						{
							return false;
						}
						for (int i=0;i<this.BLOQPERMITIDOS.size();i++)
						{
							if (!this.BLOQPERMITIDOS.get(i).equals(obj.getBLOQPERMITIDOS().get(i)))
							{
								return false;
							}
						}
					}
					if (null==this.DOCPERMITIDOS)
					{
						if (null!=obj.DOCPERMITIDOS)
							return false;
					}
					else
					{
						if (this.DOCPERMITIDOS.size()!=obj.DOCPERMITIDOS.size())
						{
							return false;
						}
						for (int i=0;i<this.DOCPERMITIDOS.size();i++)
						{
							if (!this.DOCPERMITIDOS.get(i).equals(obj.getDOCPERMITIDOS().get(i)))
							{
								return false;
							}
						}
					}
					if (null==this.TRANSPERMITIDAS)
					{
						if (null!=obj.TRANSPERMITIDAS)
							return false;
					}
					else
					{
						if (this.TRANSPERMITIDAS.size()!=obj.TRANSPERMITIDAS.size())
						{
							return false;
						}
						for (int i=0;i<this.TRANSPERMITIDAS.size();i++)
						{
							if (!this.TRANSPERMITIDAS.get(i).equals(obj.getTRANSPERMITIDAS().get(i)))
							{
								return false;
							}
						}
					}
					if (null==this.ASIGNADOS)
					{
						if (null!=obj.ASIGNADOS)
							return false;
					}
					else
					{
						if (this.ASIGNADOS.size()!=obj.ASIGNADOS.size())
						{
							return false;
						}
						for (int i=0;i<this.ASIGNADOS.size();i++)
						{
							if (!this.ASIGNADOS.get(i).equals(obj.getASIGNADOS().get(i)))
							{
								return false;
							}
						}
					}
					if (null==this.INTERESADOS)
					{
						if (null!=obj.INTERESADOS)
							return false;
					}
					else
					{
						if (this.INTERESADOS.size()!=obj.INTERESADOS.size())
						{
							return false;
						}
						for (int i=0;i<this.INTERESADOS.size();i++)
						{
							if (!this.INTERESADOS.get(i).equals(obj.getINTERESADOS().get(i)))
							{
								return false;
							}
						}
					}

				}

				else {

					return false;

				}

				// Reached only when every check above has passed for a TrExplorador argument.
				return true;

			}	
	 
	 
	 /**
	  * Casting to Object makes the call resolve to equals(Object) instead of recursing into this
	  * overload, so both forms give the same answer.
	  */
	 public boolean equals(TrExplorador obj)
		{
			return equals((Object)obj);
		}

		public String getABIERTAEVENTO() {
			return ABIERTAEVENTO;
		}

		public String getASIGNADO() {
			return ASIGNADO;
		}

		/**
		 * Getters return the live lists, so adding to or clearing a returned list changes this
		 * object and what equals and toString see.
		 */
		public List<TrUsuarioAsignadoExplorador> getASIGNADOS() {
			return ASIGNADOS;
		}

		public List<TrBloqueExplorador> getBLOQPERMITIDOS() {
			return BLOQPERMITIDOS;
		}

		public String getCADUCADOS() {
			return CADUCADOS;
		}

		public List<TrDocumentoExplorador> getDOCPERMITIDOS() {
			return DOCPERMITIDOS;
		}

		public TrExpediente getEXPEDIENTE() {
			return EXPEDIENTE;
		}

		public TrFase getFASE() {
			return FASE;
		}

		public Timestamp getFECHAASOCIA() {
			return FECHAASOCIA;
		}

		public Timestamp getFECHACADUCIDAD() {
			return FECHACADUCIDAD;
		}

		public List<TrInteresadoExpediente> getINTERESADOS() {
			return INTERESADOS;
		}

		public String getOBSERVACIONESASOCIA() {
			return OBSERVACIONESASOCIA;
		}

		public String getPARTICIPA() {
			return PARTICIPA;
		}

		public String getPENDIENTES() {
			return PENDIENTES;
		}

		public TpoPK getREFDEFPROCEXPFASE() {
			return REFDEFPROCEXPFASE;
		}

		public String getRESERVADOS() {
			return RESERVADOS;
		}

		public List<TrTransicionExplorador> getTRANSPERMITIDAS() {
			return TRANSPERMITIDAS;
		}

		public String getUSUARIOASOCIA() {
			return USUARIOASOCIA;
		}

		public String getUSUARIOBLQ() {
			return USUARIOBLQ;
		}

		/**
		 * Keys only on EXPEDIENTE: objects with equal EXPEDIENTE share a hash whatever their other
		 * fields, and a null EXPEDIENTE falls back to Object's identity hash.
		 */
		public int hashCode()
		{
			return (null!=EXPEDIENTE?EXPEDIENTE.hashCode():super.hashCode());
		}

		public void setABIERTAEVENTO(String abiertaevento) {
			ABIERTAEVENTO = abiertaevento;
		}

		public void setASIGNADO(String asignado) {
			ASIGNADO = asignado;
		}

		/**
		 * List setters store the given reference without copying, so later changes by the caller
		 * show up here; passing null is accepted but makes toString throw.
		 */
		public void setASIGNADOS(List<TrUsuarioAsignadoExplorador> aSIGNADOS) {
			ASIGNADOS = aSIGNADOS;
		}

		public void setBLOQPERMITIDOS(
				List<TrBloqueExplorador> bloqpermitidos) {
			BLOQPERMITIDOS = bloqpermitidos;
		}

		public void setCADUCADOS(String caducados) {
			CADUCADOS = caducados;
		}

		public void setDOCPERMITIDOS(
				List<TrDocumentoExplorador> docpermitidos) {
			DOCPERMITIDOS = docpermitidos;
		}

		/**
		 * Changing EXPEDIENTE changes hashCode, so an instance held in a hash-based set or map
		 * must be removed before the change and added back after it.
		 */
		public void setEXPEDIENTE(TrExpediente expediente) {
			EXPEDIENTE = expediente;
		}

		/**
		 * Accepts null; equals then treats FASE as equal only to another object whose FASE is also
		 * null.
		 */
		public void setFASE(TrFase fase) {
			FASE = fase;
		}

		public void setFECHAASOCIA(Timestamp fechaasocia) {
			FECHAASOCIA = fechaasocia;
		}

		public void setFECHACADUCIDAD(Timestamp fechacaducidad) {
			FECHACADUCIDAD = fechacaducidad;
		}

		public void setINTERESADOS(List<TrInteresadoExpediente> iNTERESADOS) {
			INTERESADOS = iNTERESADOS;
		}

		public void setOBSERVACIONESASOCIA(String observacionesasocia) {
			OBSERVACIONESASOCIA = observacionesasocia;
		}

		public void setPARTICIPA(String participa) {
			PARTICIPA = participa;
		}

		public void setPENDIENTES(String pendientes) {
			PENDIENTES = pendientes;
		}

		public void setREFDEFPROCEXPFASE(TpoPK refdefprocexpfase) {
			REFDEFPROCEXPFASE = refdefprocexpfase;
		}

		public void setRESERVADOS(String reservados) {
			RESERVADOS = reservados;
		}

		public void setTRANSPERMITIDAS(
				List<TrTransicionExplorador> transpermitidas) {
			TRANSPERMITIDAS = transpermitidas;
		}

		public void setUSUARIOASOCIA(String usuarioasocia) {
			USUARIOASOCIA = usuarioasocia;
		}

		public void setUSUARIOBLQ(String usuarioblq) {
			USUARIOBLQ = usuarioblq;
		}

		/**
		 * Builds a multi-line dump: first the scalar fields joined by " / ", then one labelled
		 * section per list with one tab-indented line per element.
		 */
		public String toString()
		{
			// String concatenation prints null fields as the text "null" and calls toString on
			// EXPEDIENTE and FASE, so those types decide how they appear.
			String ret =  EXPEDIENTE + " / " 
						+ FASE + " / "
						+ PENDIENTES + " / "
						+ CADUCADOS + " / "
						+ RESERVADOS + " / "
						+ REFDEFPROCEXPFASE + " / "
						+ FECHACADUCIDAD + " / "
						+ PARTICIPA + " / "
						+ USUARIOBLQ + " / "
						+ USUARIOASOCIA + " / "
						+ FECHAASOCIA + " / "
						+ OBSERVACIONESASOCIA + " / "
						+ ASIGNADO + " / "
						+ ABIERTAEVENTO;
			ret = ret.concat("\n" + "Bloques Pendientes: " + "\n");
			TrBloqueExplorador bloqPer = new TrBloqueExplorador();
			// Requires a non-null BLOQPERMITIDOS and a non-null REFBLOQUEPER on each element,
			// since toString() is called on it directly; otherwise a NullPointerException escapes.
			for (int i=0;i<BLOQPERMITIDOS.size();i++){
				bloqPer = BLOQPERMITIDOS.get(i);
				ret = ret.concat("\t" + bloqPer.getREFBLOQUEPER().toString() + " / "
						+ bloqPer.getDESCRIPCION() + " / "
						+ bloqPer.getOBLIGATORIO() + " / "
						+ bloqPer.getORDEN() + "\n");
			}
			ret = ret.concat("\n" + "Documentos Pendientes: " + "\n");
			TrDocumentoExplorador docPer = new TrDocumentoExplorador();
			// Same requirement for DOCPERMITIDOS and each element's REFDOCPER.
			for (int j=0;j<DOCPERMITIDOS.size();j++){
				docPer = DOCPERMITIDOS.get(j);
				ret = ret.concat("\t" + docPer.getREFDOCPER().toString() + " / "
						+ docPer.getDESCRIPCION() + " / "
						+ docPer.getOBLIGATORIO() + " / "
						+ docPer.getORDEN() + "\n");
			}
			ret = ret.concat("\n" + "Transiciones Pendientes: " + "\n");			
			TrTransicionExplorador transPer = new TrTransicionExplorador();
			// Requires a non-null TRANSPERMITIDAS and non-null REFTRANSICION and REFFASEINI on
			// each element, since toString() is called on them.
			for(int k=0;k<TRANSPERMITIDAS.size();k++){
				transPer = TRANSPERMITIDAS.get(k);
				ret = ret.concat("\t" + transPer.getREFTRANSICION().toString() + " / "
						+ transPer.getDESCRIPCION() + " / "
						+ transPer.getTIPO() + " / "
						+ transPer.getREFFASEINI().toString() + " / "
						+ transPer.getREFFASEINI().toString() + "\n");
			}
			ret = ret.concat("\n" + "Usuarios Asigandos: " + "\n");
			TrUsuarioAsignadoExplorador usuAsig = new TrUsuarioAsignadoExplorador();
			// Prints only the name and both surnames of each assigned user; a null name part
			// appears as "null" rather than failing.
			for(int k=0;k<ASIGNADOS.size();k++){
				usuAsig = ASIGNADOS.get(k);
				ret = ret.concat("\t" + usuAsig.getNOMBRE() + " / "
						+ usuAsig.getAPELLIDO1() + " / "
						+ usuAsig.getAPELLIDO2() + "\n");
			}
			ret = ret.concat("\n" + "Interesados Expediente: " + "\n");
			TrInteresadoExpediente intere = new TrInteresadoExpediente();
			// Requires a non-null INTERESADOS and a non-null INTERESADO on each element, whose
			// toString() forms the whole line.
			for(int k=0;k<INTERESADOS.size();k++){
				intere = INTERESADOS.get(k);
				ret = ret.concat("\t" + intere.getINTERESADO().toString() + "\n");
			}
			// With the constructor's empty lists the result is the scalar line followed by five
			// headers with no entries beneath them.
			return ret;
		}
}
