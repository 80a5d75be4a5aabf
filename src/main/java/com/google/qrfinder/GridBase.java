/*
 * An empty base type that grid specifications such as GridSpec extend.
 */
package com.google.qrfinder;

public class GridBase
{
}
