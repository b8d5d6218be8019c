/*
 * Contract for a screen that can be asked to refresh itself, given an integer index.
 */
package spl.weixin.activity;

public interface IControl {
	void refresh(int index);
}
