// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.services.geocoder;

/** The result of an address-to-point search, which nothing here requests. */
public class GeocodeResult {
}
