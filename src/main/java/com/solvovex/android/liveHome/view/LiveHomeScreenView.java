/*
 * Interface for the live home screen view; it declares no methods, so the presenter holds it
 * without calling into it.
 */
package com.solvovex.android.liveHome.view;

public interface LiveHomeScreenView {

}
