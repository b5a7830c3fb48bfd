/*
 * Class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.obdenia.mm.ModelEvent;

public class EmptyModelEvent {
}
