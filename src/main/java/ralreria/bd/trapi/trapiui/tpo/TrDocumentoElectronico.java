/*
 * A serializable bean that holds an electronic document: its raw bytes, key references,
 * descriptive strings, a timestamp, and lists of signatures and registry entries. Callers fill it
 * through the setters and read it back through the getters. equals compares every field except the
 * two byte arrays, and hashCode depends only on REFDOCEXP. clone gives a copy whose keys and list
 * elements are separate from the original's, but whose byte arrays are still shared.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.tpo.TpoPK;

/**
 * <p><b><i>TrDocumentoElectronico.java</i></b></p>
 * 
 * <p>Esta clase se usará para grabar y recuperar un documento 
 * de la base de datos.</p>
 * 
 * <b>@see ralreria.bd:TpoPK</b>
 * 
 */
public class TrDocumentoElectronico implements Serializable, Cloneable {

	/**
	 * Keeps the serialized form compatible, so changing this value stops instances written earlier
	 * from being read back.
	 */
	private static final long serialVersionUID = -8558421928467763572L;
	private TpoPK REFDOCEXP = null;
	private String NUMEXP = null;
	private TpoPK REFEXP = null;
	private String FORMATO = null;
	/**
	 * The setter and getter pass the same array reference in and out, so changing the caller's
	 * array changes this document too; equals and hashCode ignore the content.
	 */
	private byte[] DOCUMENTO;
	private String IDENTIFICADORENI = null;
	private String ORGEXP = null;
	private Timestamp FECHA = null;
	private String ORIGEN = null;
	private String ESTADO = null;
	private String TIPODOCENI = null;
	private TpoPK REFTIPODOC = null;
	private String CODHASH = null;
	private String NOMBREFICHERO = null;
	/**
	 * Both lists start empty, but the setters accept null. equals and clone handle a null list,
	 * and a null list is not equal to an empty one.
	 */
	private List<TrFirmaDocumentoExpediente> FIRMAS = new ArrayList<TrFirmaDocumentoExpediente>();
	private List<TrDatosRegistroDocumento> REGISTROS = new ArrayList<TrDatosRegistroDocumento>();
	private String USUARIO = null;
	/**
	 * Like DOCUMENTO, this array is left out of equals and is shared, not copied, by clone.
	 */
	private byte[] OTROS_DATOS_ENI = null;
	
	public TrDocumentoElectronico() {
	}
	public TpoPK getREFTIPODOC() {
		return REFTIPODOC;
	}
	
	public void setREFTIPODOC(TpoPK rEFTIPODOC) {
		REFTIPODOC = rEFTIPODOC;
	}
	public TpoPK getREFEXP() {
		return REFEXP;
	}
	public void setREFEXP(TpoPK rEFEXP) {
		REFEXP = rEFEXP;
	}
	
	public String getIDENTIFICADORENI() {
		return IDENTIFICADORENI;
	}
	public void setIDENTIFICADORENI(String iDENTIFICADORENI) {
		IDENTIFICADORENI = iDENTIFICADORENI;
	}
	
	public void setNUMEXP(String numExp){
		NUMEXP = numExp;
	}
	public String getNUMEXP(){
		return NUMEXP;
	}
	public void setORGEXP(String orgexp){
		ORGEXP = orgexp;
	}
	public String getORGEXP(){
		return ORGEXP;
	}
	public void setREFDOCEXP(TpoPK refdocexp)
	{
			REFDOCEXP = refdocexp;
	}    
	public TpoPK getREFDOCEXP(){
		return REFDOCEXP;
	}
	public void setFECHA(Timestamp fecha){
		FECHA = fecha;
	}
	public Timestamp getFECHA(){
		return FECHA;
	}
    public void setORIGEN(String origen){
    	ORIGEN = origen;
    }
    public String getORIGEN(){
    	return ORIGEN;
    }
    public void setESTADO(String estado){
    	ESTADO = estado;
    }
    public String getESTADO(){
    	return ESTADO;
    }
    public void setTIPODOCENI(String tipodoceni){
    	TIPODOCENI = tipodoceni;
    }
    public String getTIPODOCENI(){
    	return TIPODOCENI;
    }
    public void setCODHASH(String codHash){
    	CODHASH = codHash;
    }
    public String getCODHASH(){
    	return CODHASH;
    }
	public void setNOMBREFICHERO(String nombrefichero)
	{
			NOMBREFICHERO = nombrefichero;
	}    
	public String getNOMBREFICHERO(){
		return NOMBREFICHERO;
	}

	public void setFORMATO(String formato){
		FORMATO = formato;
	}
	public String getFORMATO(){
		return FORMATO;
	}

	public void setDOCUMENTO(byte[] documento){
		DOCUMENTO = documento;
	}
	public byte[] getDOCUMENTO(){
		return DOCUMENTO;
	}
	/**
	 * Returns the internal list itself, so adding or removing entries through it changes this
	 * object and its equality.
	 */
	public List<TrFirmaDocumentoExpediente> getFIRMAS() {
		return FIRMAS;
	}

	public void setFIRMAS(List<TrFirmaDocumentoExpediente> firmas) {
		FIRMAS = firmas;
	}
	public List<TrDatosRegistroDocumento> getREGISTROS() {
		return REGISTROS;
	}

	public void setREGISTROS(List<TrDatosRegistroDocumento> registros) {
		REGISTROS = registros;
	}
	public void setUSUARIO(String usuario){
		USUARIO = usuario;
	}
	public String getUSUARIO(){
		return USUARIO;
	}
	/**
	 * @return the oTROS_DATOS_ENI
	 */
	public byte[] getOTROS_DATOS_ENI() {
		return OTROS_DATOS_ENI;
	}
	/**
	 * @param oTROS_DATOS_ENI the oTROS_DATOS_ENI to set
	 */
	public void setOTROS_DATOS_ENI(byte[] oTROS_DATOS_ENI) {
		OTROS_DATOS_ENI = oTROS_DATOS_ENI;
	}
	
	/**
	 * Checks each non-array field in turn and returns false at the first mismatch; for each field,
	 * two nulls count as equal and null against a value does not. Anything that is not a
	 * TrDocumentoElectronico, including null, gives false.
	 */
	public boolean equals(Object o){
		TrDocumentoElectronico obj = null;
		if (o instanceof TrDocumentoElectronico){
			obj = (TrDocumentoElectronico)o;
			if (REFDOCEXP== null) {
				if (obj.REFDOCEXP != null)
					return false;
			}
			else if (!REFDOCEXP.equals(obj.REFDOCEXP))
				return false;
			if (IDENTIFICADORENI== null) {
				if (obj.IDENTIFICADORENI!= null)
					return false;
			}
			else if (!IDENTIFICADORENI.equals(obj.IDENTIFICADORENI))
				return false;
			// Both sides are Timestamps here, so nanoseconds count: two dates equal to the
			// millisecond but different in nanos are not equal.
			if (FECHA== null) {
				if (obj.FECHA != null)
					return false;
			}
			else if (!FECHA.equals(obj.FECHA))
				return false;
			if (ORIGEN== null) {
				if (obj.ORIGEN != null)
					return false;
			}
			else if (!ORIGEN.equals(obj.ORIGEN))
				return false;
			if (ESTADO== null) {
				if (obj.ESTADO != null)
					return false;
			}
			else if (!ESTADO.equals(obj.ESTADO))
				return false;
			if (TIPODOCENI== null) {
				if (obj.TIPODOCENI != null)
					return false;
			}
			else if (!TIPODOCENI.equals(obj.TIPODOCENI))
				return false;
			if (CODHASH== null) {
				if (obj.CODHASH != null)
					return false;
			}
			else if (!CODHASH.equals(obj.CODHASH))
				return false;
			if (NOMBREFICHERO== null) {
				if (obj.NOMBREFICHERO != null)
					return false;
			}
			else if (!NOMBREFICHERO.equals(obj.NOMBREFICHERO))
				return false;
			if (FORMATO== null) {
				if (obj.FORMATO != null)
					return false;
			}
			else if (!FORMATO.equals(obj.FORMATO))
				return false;
			if (REFTIPODOC== null) {
				if (obj.REFTIPODOC != null)
					return false;
			}
			else if (!REFTIPODOC.equals(obj.REFTIPODOC))
				return false;
			
			// The lists are compared position by position, so the same signatures in another order
			// make the documents unequal; for example, [A,B] against [B,A] fails at index 0.
			if (null == FIRMAS){
				if (null !=obj.FIRMAS) return false;
			}else{
				if (null == obj.FIRMAS || FIRMAS.size() != obj.FIRMAS.size()) return false;
				for (int i=0;i<FIRMAS.size();i++){
					if (!FIRMAS.get(i).equals(obj.getFIRMAS().get(i)))
						return false;
				}
			}
			
			if (null == REGISTROS){
				if (null !=obj.REGISTROS) return false;
			}else{
				if (null == obj.REGISTROS || REGISTROS.size() != obj.REGISTROS.size()) return false;
				for (int i=0;i<REGISTROS.size();i++){
					if (!REGISTROS.get(i).equals(obj.getREGISTROS().get(i)))
						return false;
				}
			}
			if (NUMEXP== null) {
				if (obj.NUMEXP != null)
					return false;
			}
			else if (!NUMEXP.equals(obj.NUMEXP))
				return false;
			if (ORGEXP== null) {
				if (obj.ORGEXP != null)
					return false;
			}
			else if (!ORGEXP.equals(obj.ORGEXP))
				return false;
			
			if (REFEXP== null) {
				if (obj.REFEXP != null)
					return false;
			}
			else if (!REFEXP.equals(obj.REFEXP))
				return false;
			if (USUARIO== null) {
				if (obj.USUARIO != null)
					return false;
			}
			else if (!USUARIO.equals(obj.USUARIO))
				return false;
			
			return true;
		}else return false;

	}
	
	
    /**
     * Clona el objeto procesando correctamente los objetos internos.
     * @return Copia del objeto.
     * @throws CloneNotSupportedException Si no se soporta la operación.
     */
    public Object clone() throws CloneNotSupportedException {
    	// super.clone copies every field by reference; the steps below replace the keys and lists
    	// with copies so that editing the clone leaves the original's keys and list entries alone.
    	TrDocumentoElectronico obj = null;
		try {
			obj = (TrDocumentoElectronico)super.clone();
			
			if (this.REFDOCEXP!=null)
				obj.setREFDOCEXP((TpoPK)REFDOCEXP.clone());
			
			if (this.REFEXP!=null)
				obj.setREFEXP((TpoPK)REFEXP.clone());
			
			if (this.REFTIPODOC!=null)
				obj.setREFTIPODOC((TpoPK)REFTIPODOC.clone());
			
			/* Clonar lista de Registros */
			List<TrDatosRegistroDocumento> listaDatRegDoc = new ArrayList<TrDatosRegistroDocumento>();
			TrDatosRegistroDocumento datRegDocNew = new TrDatosRegistroDocumento();
			if (this.REGISTROS!=null){
				for (int k=0;k<this.REGISTROS.size();k++){
					datRegDocNew = this.REGISTROS.get(k);
					listaDatRegDoc.add((TrDatosRegistroDocumento)datRegDocNew.clone());
				}
				obj.setREGISTROS(listaDatRegDoc);
			}
			/* Clonar lista de Firmas */
			List<TrFirmaDocumentoExpediente> listaFirDocExp = new ArrayList<TrFirmaDocumentoExpediente>();
			TrFirmaDocumentoExpediente firDocExpNew = new TrFirmaDocumentoExpediente();
			if (this.FIRMAS!=null){
				for (int k=0;k<this.FIRMAS.size();k++){
					firDocExpNew = this.FIRMAS.get(k);
					listaFirDocExp.add((TrFirmaDocumentoExpediente)firDocExpNew.clone());
				}
				obj.setFIRMAS(listaFirDocExp);
			}
			
		} catch (CloneNotSupportedException ex) {
			// On failure a message is printed instead of throwing. The result is null if
			// super.clone failed; if a later clone failed, it is the copy built up to that step.
			System.out.println("No se pudo generar la copia del objeto");
		}
		
		// DOCUMENTO and OTROS_DATOS_ENI still point to the same arrays as the original here.
		return obj;
	}

	/**
	 * Joins the keys and most string fields with " / ", printing "null" for unset ones; the byte
	 * content, FORMATO, ORGEXP and both lists are left out.
	 */
	public String toString() {		
		return REFDOCEXP + " / " + NUMEXP + " / " + REFEXP + " / " + IDENTIFICADORENI
				 + " / " + FECHA+ " / " + ORIGEN + " / " + ESTADO+ " / " + TIPODOCENI + " / " + REFTIPODOC + " / " 
				 + CODHASH + " / " +  " / " + this.NOMBREFICHERO + " / " + USUARIO;
	}
	
	public int hashCode(){
		// Only REFDOCEXP feeds the hash, so documents that differ only in other fields share a
		// bucket. When REFDOCEXP is null, the identity hash from Object is used, so two equal
		// documents without that key can hash differently.
		return REFDOCEXP!=null?REFDOCEXP.hashCode():super.hashCode();
	}

}
