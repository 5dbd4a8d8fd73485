package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * Carries a request hash and a deleted flag; both default to null and false until set, and nothing
 * links the two.
 */
public class TrPeticionEliminada implements Serializable{

	private static final long serialVersionUID = -1863223703229956911L;
		
	private String hashPeticion = null;		
	private boolean eliminada = false;
	
	public String getHashPeticion(){
		return this.hashPeticion;
	}
	
	public boolean isEliminada(){
		return this.eliminada;
	}
	
	public void setEliminada(boolean eliminada){
		this.eliminada = eliminada;
	}	
	
	public void setHashPeticion(String hashPeticion){
		this.hashPeticion = hashPeticion;
	}		
}
