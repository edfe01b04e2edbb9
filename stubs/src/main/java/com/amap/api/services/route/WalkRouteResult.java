// Stand-in for the map service SDK (com.amap.api.services): a walk route answer, which the app's
// route listeners receive and ignore; RouteSearch computes bus routes only.
package com.amap.api.services.route;

/**
 * A walk route.
 */
public class WalkRouteResult {
}
