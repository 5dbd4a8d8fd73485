/*
 * Reads constants from TR_CONSTANTES joined with GN_SISTEMAS, optionally answering from a static
 * cache split by profile and shared by all instances. Each profile maps to an inner map keyed
 * "code:systemKey" whose values are one-element arrays. When caching is on and the profile already
 * has a map, the method compares a COUNT query against the matching cached entries for the
 * requested code, system or whole table, and returns the cached constants if the numbers agree.
 * Otherwise it runs the full query and, with caching on, stores each row under the profile.
 * limpiarCacheConstantes drops a profile's whole inner map.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrConstanteDAO implements Serializable {

	private static final long serialVersionUID = -7075044068405398739L;

	/**
	 * The map is static and wrapped with synchronizedMap, so every DAO instance and thread shares
	 * it. The inner maps are synchronized too, but iterating them still needs the explicit
	 * synchronized blocks below.
	 */
	private static transient Map<String, Map<String, TrConstante[]>> cacheConstantes = Collections.synchronizedMap(new HashMap<String, Map<String, TrConstante[]>>());
		
	/**
	 * Removes the whole inner map for the profile; a profile with no entry leaves the cache
	 * unchanged.
	 */
	public static void limpiarCacheConstantes(String strPerfil) {
		if (cacheConstantes.containsKey(strPerfil)){
			cacheConstantes.remove(strPerfil);
		}
	}
	
	private Conexion conexion = null;
	private final Log log = new Log(getClass().getName());
	
	public TrConstanteDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * codCte and idStma narrow the query: a null or empty codCte adds no code filter, and a null
	 * idStma or a null key value adds no system filter. strPerfil only matters when
	 * activaCacheConstantes is true.
	 */
	public TrConstante[] obtenerConstante(TpoPK idStma, String codCte, ClausulaWhere where, ClausulaOrderBy orderBy, boolean activaCacheConstantes, String strPerfil) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrConstante> lst = new ArrayList<TrConstante>();
		String strWhere = "";
		String strOrderBy = "";
		TrConstante[] arrayCtes = null;

		String methodName = "obtenerConstante(String, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codCte : ").append(codCte);
			sb.append("idStma : ").append(idStma);
			log.debug(sb.toString(), methodName);
		}
		try {
			
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			// Caché de constantes por perfil
			Map<String, TrConstante[]> mapaConst = activaCacheConstantes ? cacheConstantes.get(strPerfil) : null;
			// With caching off, mapaConst stays null and control goes straight to the database
			// query.
			if (mapaConst != null) {
				
				StringBuffer claveCache = new StringBuffer();
					
				// Code and system values found in a generated WHERE replace the arguments so the
				// cache key reflects the real filter; for example, a where with CAMPO_CODIGOCTE
				// set to "X" makes codCte "X".
				if (!"".equals(strWhere)) {
					// Reasignamos los parámetros
					if (where.getExpresion(TrConstante.CAMPO_CODIGOCTE) != null && where.getExpresion(TrConstante.CAMPO_CODIGOCTE).getValor() != null) {
						codCte =where.getExpresion(TrConstante.CAMPO_CODIGOCTE).getValor().toString();
					}
					if (where.getExpresion(TrConstante.CAMPO_REFSTMA) != null && where.getExpresion(TrConstante.CAMPO_REFSTMA).getValor() != null) {
						idStma = new TpoPK(where.getExpresion(TrConstante.CAMPO_REFSTMA).getValor().toString());
					}
				}
					
				// Compruebo todas las posibilidades
				if (codCte != null && idStma != null) {
					// The key has the same code + ":" + system-key shape used when rows are
					// stored, so a hit needs both parts to match exactly; a miss falls through to
					// the database query.
					claveCache.append(codCte);
					claveCache.append(":").append(idStma);
					
					if (mapaConst.containsKey(claveCache.toString())) {
						return mapaConst.get(claveCache.toString());
					}
				}
				// Si no tenemos constantes (codCte) cogemos todas las de un sistema
				else if (codCte == null && idStma != null) {				
					StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
					strCount.append("FROM TR_CONSTANTES ");
					strCount.append("WHERE STMA_X_STMA = ?");
	    			pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
	    			pstmt.setBigDecimal(1, idStma.getPkVal());			
	    			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	    			rs = pstmt.executeQuery();
					int count = 0;
					if (rs.next()) {
						count = rs.getInt(1);
					}	    			
	    			// The fragment ":" + idStma is matched with contains against every cached key,
	    			// and the first element of each matching entry is collected.
	    			claveCache.append(":").append(idStma);
	    			
	    			ArrayList<TrConstante> lstCtesSistema = new ArrayList<TrConstante>();
	    			TrConstante[] arrayCtesSistema = null;
	    			
					// Iterating the key set of a synchronized map requires holding its lock;
					// otherwise a concurrent put could throw ConcurrentModificationException.
					synchronized (mapaConst) {
					for (String key: mapaConst.keySet()) {
						if (key.contains(claveCache.toString())) {
							lstCtesSistema.add(mapaConst.get(key)[0]);
						}
					}
					}
					
	    			// Si el número de constantes existentes para el sistema coincide
	    			// con el número de constantes del mapa devolvemos las cacheadas
					if (count == lstCtesSistema.size()) {
	    				arrayCtesSistema = new TrConstante[lstCtesSistema.size()];
	    				arrayCtesSistema = lstCtesSistema.toArray(arrayCtesSistema);	    				
	    				return arrayCtesSistema;										
					}
				}
				// Si no tenemos Sistema (idStma) pero si el código de la constante
				else if (codCte != null && idStma == null) {
					StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
					strCount.append("FROM TR_CONSTANTES ");
					strCount.append("WHERE C_CONSTANTE = ?");
	    			pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
	    			pstmt.setString(1, codCte);		
	    			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	    			rs = pstmt.executeQuery();
					int count = 0;
					if (rs.next()) {
						count = rs.getInt(1);
					}	    			
	    			// Here the fragment is codCte + ":", compared against the keys in the same way
	    			// as the system branch.
	    			claveCache.append(codCte).append(":");
	    			
	    			ArrayList<TrConstante> lstCtesCod = new ArrayList<TrConstante>();
	    			TrConstante[] arrayCtesCod = null;
	    			
					synchronized (mapaConst) {
					for (String key: mapaConst.keySet()) {
						if (key.contains(claveCache.toString())) {
							lstCtesCod.add(mapaConst.get(key)[0]);
						}
					}
					}
					
	    			// Si el número de constantes existentes con ese código coincide
	    			// con el número de constantes del mapa devolvemos las cacheadas
					if (count == lstCtesCod.size()) {
	    				arrayCtesCod = new TrConstante[lstCtesCod.size()];
	    				arrayCtesCod = lstCtesCod.toArray(arrayCtesCod);	    				
	    				return arrayCtesCod;										
					}
				}
				// Consultamos todas las constantes de la tabla y si coincide el número
				// devolvemos las de la caché.
				else {
					// With neither code nor system known, the count of the whole table is compared
					// with the number of cached entries for the profile.
					StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
					strCount.append("FROM TR_CONSTANTES");
	    			pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
	    			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	    			rs = pstmt.executeQuery();
					int count = 0;
					if (rs.next()) {
						count = rs.getInt(1);
					}
					if (count == mapaConst.values().size()) {
						ArrayList<TrConstante> lstCtesAll = new ArrayList<TrConstante>();
						TrConstante[] arrayCtesAll = null;
						
						synchronized (mapaConst) {
						for (TrConstante[] valor: mapaConst.values()) {
							// Each cached value is a one-element array, so valor[0] is the stored
							// constant.
							lstCtesAll.add(valor[0]);
						}
						}
						
						arrayCtesAll = new TrConstante[lstCtesAll.size()];
						arrayCtesAll = lstCtesAll.toArray(arrayCtesAll);
						return arrayCtesAll;												
					}
				}
			}
									
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer("SELECT C_CONSTANTE, ");
			query.append("D_CONSTANTE, ");
			query.append("V_CONSTANTE, ");
			query.append("STMA_X_STMA, ");
			query.append("X_STMA, ");
			query.append("C_SISTEMA, ");
			query.append("D_SISTEMA ");
			query.append("FROM TR_CONSTANTES, ");
			query.append("GN_SISTEMAS ");
			query.append(strWhere);
			query.append((strWhere.equals("")) ? " WHERE " : " AND ");
			query.append(" STMA_X_STMA = X_STMA ");

			// An empty code is treated like null, so passing no code and no system key returns
			// every constant allowed by the generated WHERE and the join.
			boolean consNull = codCte == null || "".equals(codCte);
			boolean idSistNotNull = idStma != null && null != idStma.getPkVal();

			if (!consNull) query.append(" AND (C_CONSTANTE = ?) ");
			if (idSistNotNull) query.append(" AND (STMA_X_STMA = ?) ");
			query.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Bind order mirrors append order: generated WHERE parameters first, then the code,
			// then the system key.
			int indice = 1;
			// S: Establecer los Parametros del Where
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (!consNull) pstmt.setString(indice++, codCte);
			if (idSistNotNull) pstmt.setBigDecimal(indice++, idStma.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrConstante constantes = new TrConstante();
				constantes.setCODCONSTANTE(rs.getString("C_CONSTANTE"));
				constantes.setDESCRIPCION(rs.getString("D_CONSTANTE"));
				constantes.setVALOR(rs.getString("V_CONSTANTE"));
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				stma.setCODSTMA(rs.getString("C_SISTEMA"));
				stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
				constantes.setSTMA(stma);
				lst.add(constantes);
				
				// Each row is stored as a one-element array under code:systemKey in the profile's
				// map, and the map is created on first use; locking cacheConstantes makes the
				// check and the create one step.
				if (activaCacheConstantes) {
					StringBuffer claveCacheIns = new StringBuffer();
					claveCacheIns.append(constantes.getCODCONSTANTE());
					claveCacheIns.append(":").append(constantes.getSTMA().getREFSTMA());
					
					ArrayList<TrConstante> lstCache = new ArrayList<TrConstante>();
					lstCache.add(constantes);
					TrConstante[] arrayCtesCache = new TrConstante[1];
					arrayCtesCache = lstCache.toArray(arrayCtesCache);
					synchronized (cacheConstantes) {
					if (cacheConstantes.containsKey(strPerfil)) {
						Map<String, TrConstante[]> mapaCache = cacheConstantes.get(strPerfil);
						mapaCache.put(claveCacheIns.toString(), arrayCtesCache);
						cacheConstantes.put(strPerfil, mapaCache);
					}
					else {
						Map<String, TrConstante[]> mapaConstNew = Collections.synchronizedMap(new HashMap<String, TrConstante[]>());
						mapaConstNew.put(claveCacheIns.toString(), arrayCtesCache);
						cacheConstantes.put(strPerfil, mapaConstNew);
					}
					}
					// Right after the store, the profile's entire map is removed from the cache by
					// this call.
					limpiarCacheConstantes(strPerfil);
				}
			}
			rs.close();
			pstmt.close();		
			
			// No rows gives an empty array, not null.
			arrayCtes = new TrConstante[lst.size()];
			arrayCtes = lst.toArray(arrayCtes);
			return arrayCtes;
			
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}
}
