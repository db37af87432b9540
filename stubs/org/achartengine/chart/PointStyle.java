/*
 * Stand-in for the org.achartengine chart library, which no package registry serves: the point
 * shapes that Fragment4 asks for, written from that caller.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, DIAMOND, TRIANGLE
}
