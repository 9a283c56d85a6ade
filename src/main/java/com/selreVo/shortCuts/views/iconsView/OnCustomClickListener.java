package com.selreVo.shortCuts.views.iconsView;

import android.view.View;

/**
 * Iterface utilizada en el la creación de los iconos de el icon Layout.
 *
 */
interface OnCustomClickListener {
   /**
    * buttonPos is the index of the clicked icon in the adapter's icon array.
    */
   public void onCustomClick(View aView, int buttonPos);
}
