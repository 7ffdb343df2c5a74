// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.common;

/**
 * Marks every root object of the model.
 */
public interface DAO
{
}
