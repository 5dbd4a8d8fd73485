package ralreria.util.sustitucionautomatica;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.style.ParagraphAdjust;
import com.sun.star.table.XAutoFormattable;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTableCursor;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.uno.UnoRuntime;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
Esta clase representa una tabla dentro un documento OpenOffice.
Es la clase dentro del paquete que implementa todas las acciones
sobre tablas dentro de un documento OpenOffice.
 */

public class OODocumentTable  {
	
	/**
	* Objeto Logger para generar logs
	*/
	static Logger logger = Logger.getLogger(OODocumentTable.class);
	/**
	* Contiene el objeto XTextDocument que se trabajara en el metodo libremente
	*/
	protected XTextDocument xTextDocument;
	protected XTextViewCursor xTextCursor;
	protected XTextTable xTextTable;
	protected XTextTableCursor xTextTableCursor;

	/**
	 * With this constructor, setDocument and setCursor must be called before createTable.
	 */
	public OODocumentTable() {	
		
		xTextDocument = null;			
		xTextCursor = null;
		xTextTable = null;
		xTextTableCursor = null;		
	}	
	public OODocumentTable(
			XTextTable pXTextTable){	
		
		xTextDocument = null;			
		xTextCursor = null;
		
		xTextTable = pXTextTable;		
		xTextTableCursor = pXTextTable.createCursorByCellName("A1");
	}
	
	/**
	 * Autoajustar una tabla
	 * @param xDispatchHelper
	 * @param xDispatchProvider
	 */
	public void autoFitTable(
			XDispatchHelper xDispatchHelper,
			XDispatchProvider xDispatchProvider){
		
	PropertyValue[] xColumnProps = new PropertyValue[( 1 )];
				   
	xColumnProps[ 0 ] = new PropertyValue();
	xColumnProps[ 0 ].Name = "OptimalWidth";
	xColumnProps[ 0 ].Value = new Boolean( true );

	// The view cursor's selection, extended back to the start of the text, is what the
	// OptimalWidth dispatch acts on.
	xTextCursor.goLeft((short)1,false);
		
	while (xTextCursor.goLeft((short)1, true))
	{
	}
		//Tenemos ya el bloque de texto
	xDispatchHelper.executeDispatch( xDispatchProvider, 
	     ".uno:SetOptimalColumnWidth", "", 0, xColumnProps );
        
	// Moving right without expanding drops the selection and leaves the cursor at the end of the
	// text.
	while (xTextCursor.goRight((short)1, false))
	{
	}

	logger.info("autoFitTable"); 

}

public void convertTextToTable(
			String sText,
			String sSeparatorRow,
			String sSeparatorCol){
	
	//Contar el numero de filas y columnas
	int nCol=0, nRow=0, nMaxCol=0;
	// '@' is the character just before 'A', so incrementing it once yields the first column
	// letter.
	char nColChar = '@';
	// Separators are sets of characters, not strings; consecutive separators collapse, so empty
	// cells are skipped.
	StringTokenizer stringTokenizerRow = new StringTokenizer( sText, sSeparatorRow, false );
	StringTokenizer stringTokenizerCol;
	
	while (stringTokenizerRow.hasMoreElements()){		
		
		stringTokenizerCol = new StringTokenizer( stringTokenizerRow.nextToken(), sSeparatorCol, false );
		nRow++;
		// nCol is reset for every row, and the widest row sets the table width. For example,
		// "a;b|c;d;e" split on "|" and ";" gives 2 rows by 3 columns.
		nCol=0;
		
		while (stringTokenizerCol.hasMoreElements()){
			
			stringTokenizerCol.nextToken();
			nCol++;
		}
		nMaxCol = Math.max(nMaxCol, nCol);
	}
	
	//Crear la tabla
	createTable(nRow,nMaxCol);
	
	//Rellenar la tabla con los datos	
	nRow=0;
	// The first pass used up the tokenizer, so the text is tokenized again to fill the cells.
	stringTokenizerRow = new StringTokenizer( sText, sSeparatorRow, false );
	
	while (stringTokenizerRow.hasMoreElements()){		
		
		stringTokenizerCol = new StringTokenizer( stringTokenizerRow.nextToken(), sSeparatorCol, false );
		nRow++;
		nColChar = '@';
		
		while (stringTokenizerCol.hasMoreElements()){
			
			nColChar++;
			String sContentCell = stringTokenizerCol.nextToken();
			// The name is one letter plus a 1-based row, e.g. the third token of row 2 goes to
			// "C2". Single letters cover columns A to Z.
			String sCellName = ""+nColChar+String.valueOf(nRow);
			
			insertIntoCell(sCellName,sContentCell);			
		}
	}
		
	logger.info("convertTextToTable:("+sText+","+sSeparatorRow+ ","
			+sSeparatorCol+")");
}

	public void createTable(
			int nRows, 
			int nColumns){
		
		  try
		    {
	    	// Obtain a MultiServiceFactory from the Document

	    	XMultiServiceFactory mxDocFactory = (XMultiServiceFactory) UnoRuntime.queryInterface( XMultiServiceFactory.class, 
                    xTextDocument );
	    	
			// Use the MultiServiceFactory to instantiate a TextTable
		    
	    	xTextTable = ( XTextTable ) UnoRuntime.queryInterface( XTextTable.class, mxDocFactory.createInstance( "com.sun.star.text.TextTable" ) );
		    
		    // The size is set before insertion; the table is then placed at the view cursor
		    // without absorbing its selection.
		    xTextTable.initialize( nRows, nColumns );
		    
		    // Insert the table into a text document
		    XText xText = xTextDocument.getText();
		    
		    xText.insertTextContent( xTextCursor, xTextTable, false);

		   
		    //Crear el cursor de movimiento por las celdas
		    xTextTableCursor = xTextTable.createCursorByCellName( "A1" );
		    
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		
		logger.info("createTable("+nRows+","+nColumns+")");		
	}

	/**
	 * removeByIndex and insertByIndex take 0-based indexes, unlike selectRow and selectColumn,
	 * which are 1-based.
	 */
	public void deleteColumns(int nFromColumn,
								int nNumberColumns){
		// Get the columns object
		xTextTable.getColumns().removeByIndex( nFromColumn, nNumberColumns );
		logger.info("deleteColumns("+nFromColumn+","+nNumberColumns+")");
	}

	public void deleteRows(
			int nFromRow,
			int nNumberRows){
		
		// Get the rows object
		xTextTable.getRows().removeByIndex( nFromRow, nNumberRows );
		logger.info("deleteRows("+nFromRow+","+nNumberRows+")");
	}

	public void formatTable(String sFormat){
		
		XAutoFormattable xAutoFormattable;
		
		try {
			// sFormat must name an existing autoformat style; errors are only printed.
			xAutoFormattable = ( XAutoFormattable ) UnoRuntime.queryInterface( XAutoFormattable.class, xTextTable );
			xAutoFormattable.autoFormat( sFormat );
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("formatTable("+sFormat+")");
	 }
	
	 public XTextTableCursor getCursor(){
			
			return xTextTableCursor;
		 } 
	 
	 public XTextTable getTable()
	{
		return xTextTable;
	 }
	 
	 public void insertColumns(int nFromColumn,
			 					int nNumberColumns){
		// Get the columns object
		xTextTable.getColumns().insertByIndex( nFromColumn, nNumberColumns );
		logger.info("insertColumns("+nFromColumn+","+nNumberColumns+")");
	}
	 public void insertIntoCell(
			 String sCellName,
			 String sText){
		// Get the interface to the required cell via its name	
		XText xCellText= ( XText )UnoRuntime.queryInterface( XText.class, xTextTable.getCellByName( sCellName ));
		XTextCursor xCellCursor = null;
	
		// The interface of the text object in the cell is
		// needed to create a text cursor to insert text
		xCellCursor = xCellText.createTextCursor();
		
		// Set text in the cell
		xCellCursor.setString( sText ); 
		
		logger.info("insertIntoCell("+sCellName+","+sText+")");			
		     
	 }
	
	
	 public void insertRows(int nFromRow,
								int nNumberRows){
		// Get the rows object
		xTextTable.getRows().insertByIndex( nFromRow, nNumberRows );
		logger.info("insertRows("+nFromRow+","+nNumberRows+")");
	}

	 public void insertTable(
			 String psFileName,
			 XDispatchHelper oXDispatchHelper,
			 XDispatchProvider pXDispatchProvider ){
		
	 // The dispatched table is always 3 columns by 2 rows and is inserted at the current view
	 // position.
	 PropertyValue xTblProps[] = new PropertyValue[4];
     xTblProps[0] = new PropertyValue();
     xTblProps[0].Name = "TableName";
     xTblProps[0].Value="pepe";
     xTblProps[1] = new PropertyValue();
     xTblProps[1].Name = "Columns";
     xTblProps[1].Value=new Integer(3);
     xTblProps[2] = new PropertyValue();
     xTblProps[2].Name = "Rows";
     xTblProps[2].Value=new Integer(2);
     xTblProps[3] = new PropertyValue();
     xTblProps[3].Name = "Flags";
     xTblProps[3].Value=new Integer(11);

	PropertyValue[] xArgs=new PropertyValue[0];
		
	 logger.info("insertTable(pepe)1");
	 oXDispatchHelper.executeDispatch( pXDispatchProvider, ".uno:InsertTable", "", 0, xTblProps);			
	 logger.info("insertTable(pepe)2");
	
	}

	 public void joinCells(){
		// Join the selected cells together
		
		xTextTableCursor.mergeRange();
		logger.info("joinCells");
	}

	 public void justifyCenter()
	{
		// Justify the text in the cells in the range to the center
		try {
			XPropertySet xColumnProps = ( XPropertySet ) UnoRuntime.queryInterface( 
				XPropertySet.class, xTextTableCursor );
			xColumnProps.setPropertyValue( "ParaAdjust", ParagraphAdjust.CENTER ); //CENTER
		} catch (Exception e) {
		    e.printStackTrace();
		}
		

		logger.info("justifyCenter"); 
	}
	  public void justifyLeft()
	 {
			// Justify the text in the cells in the range to the left
			try {
				XPropertySet xColumnProps = ( XPropertySet ) UnoRuntime.queryInterface( 
					XPropertySet.class, xTextTableCursor );
				xColumnProps.setPropertyValue( "ParaAdjust", ParagraphAdjust.LEFT ); //LEFT
			} catch (Exception e) {
			    e.printStackTrace();
			}
			

			logger.info("justifyLeft"); 
	 }
	  
	  public void justifyRight()
		 {
				// Justify the text in the cells in the range to the right
				try {
					XPropertySet xColumnProps = ( XPropertySet ) UnoRuntime.queryInterface( 
						XPropertySet.class, xTextTableCursor );
					xColumnProps.setPropertyValue( "ParaAdjust", ParagraphAdjust.RIGHT ); //RIGHT
				} catch (Exception e) {
				    e.printStackTrace();
				}
				

				logger.info("justifyRight"); 
		}
	
	public void selectAllTable(
			){
		    boolean bEndTable = false;

			//Columna 1 / Fila 1
			xTextTableCursor.gotoCellByName( "A1", true ); 
	
			while (!bEndTable){
				
				while (xTextTableCursor.goRight( ( short ) 1, true ));
				
				if (!xTextTableCursor.goDown( ( short ) 1, true ))
					bEndTable = true;											
			}				
	}
	
	  public void selectCell(
			int nRow,
			int nColumn){
		char cColumn  = '@';
		
		// nColumn is 1-based: 1 gives 'A', so selectCell(2, 3) targets "C2".
		cColumn = (char) (cColumn+nColumn);
		
		String sCellName = ""+cColumn+String.valueOf(nRow);
		// The first move collapses any earlier selection, and the second selects the single cell.
		xTextTableCursor.gotoCellByName( sCellName, false ); 
		
		xTextTableCursor.gotoCellByName( sCellName, true ); 
		
		logger.info("selectCell("+nRow+","+nColumn+")");
	}

	 public void selectCell(
			 String sCellName){		
		// Unlike the row and column overload, this extends the existing selection up to the named
		// cell.
		xTextTableCursor.gotoCellByName( sCellName, true ); 
		
		logger.info("selectCell("+sCellName+")");
	}
	
	  public void selectColumn(
			int nColumn){
		
		xTextTableCursor.gotoCellByName( "A1", false ); //Columna 1 / Fila 1
		
		// nColumn is 1-based: the cursor moves right nColumn-1 cells from A1, then extends down to
		// the last row.
		for (int i=0;i<(nColumn-1);i++)
			xTextTableCursor.goRight( ( short ) 1, false ); 
		while (xTextTableCursor.goDown( ( short ) 1, true ));
		
		logger.info("selectColumn("+nColumn+")");			
	}

	 /**
	  * Returns false at the table edge, leaving the selection unchanged.
	  */
	 public boolean selectDownCell(){
			
		logger.info("selectDownCell");
			
		return xTextTableCursor.goDown( ( short ) 1, true );
	}

	 public boolean selectLeftCell(){
		
		logger.info("selectLeftCell");
			
		return xTextTableCursor.goLeft( ( short ) 1, true );
	} 
	
	 public boolean selectRightCell(){
		
		logger.info("selectRightCell");
			
		return xTextTableCursor.goRight( ( short ) 1, true );
	}
 
	 public void selectRow(
			int nRow){
		
		xTextTableCursor.gotoCellByName( "A1", false ); //Columna 1 / Fila 1
		
		// nRow is 1-based: the cursor moves down nRow-1 cells from A1, then extends right to the
		// last column.
		for (int i=0;i<(nRow-1);i++)
			xTextTableCursor.goDown( ( short ) 1, false ); 
		
		while (xTextTableCursor.goRight( ( short ) 1, true ));
		
		logger.info("selectRow("+nRow+")");				
	}

	 public boolean selectUpCell(){
		
		logger.info("selectUpCell");
		return xTextTableCursor.goUp( ( short ) 1, true );
	} 
		
	public void setCursor(
			XTextViewCursor pXTextCursor){
		
		xTextCursor = pXTextCursor;
	}

	public void setDocument(
			XTextDocument pXTextDocument){
		
		xTextDocument = pXTextDocument;
	}

	public void splitCellLanscape(
			int nCells){
			// nCells is narrowed to short; true requests a horizontal split, false a vertical one.
			xTextTableCursor.splitRange((short) nCells, true);
					logger.info("splitCellLanscape("+nCells+")");
		}
	
	public void splitCellPortrait(
			int nCells){
		xTextTableCursor.splitRange((short) nCells, false);
				logger.info("splitCellPortrait("+nCells+")");		
	 }
	
}//End of Class
