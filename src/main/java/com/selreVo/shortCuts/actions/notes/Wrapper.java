/*
 * Caches the title and creation-date TextViews of one note list row, looking each up by id in the
 * row view on first request and reusing it afterwards.
 */
package com.selreVo.shortCuts.actions.notes;

import android.view.View;
import android.widget.TextView;

import com.selreVo.shortCuts.R;

public class Wrapper {
	View base;
	TextView tittle;
	TextView creationDate;    
	
 public Wrapper(View base) {        
	  this.base = base;        
 }    
 
 public TextView getTittle() {   
	  if (tittle == null) {            
		  tittle =(TextView) base.findViewById(R.id.noteListItemText);            
	  }
	  return(tittle);        
 }    
 
 public TextView getcreationDate() {        
	  if (creationDate == null) {            
		  creationDate =(TextView) base.findViewById(R.id.noteListItemDate);            
	  }
	  return(creationDate);        
 } 
}
