/*
 * Holds exchange routes parsed from semicolon-separated text and answers exchange and currency
 * queries against them, treating SMART and BEST as one exchange. filterRoutes builds a new list
 * limited to named exchanges or to routes allowed intraday flow.
 */
package trader.common.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jclient.SecurityQuote;

import jcomb.IntradayFlowRules;

import jfix.LegAction;

import elrelin.Contract;

import jutils.ComboUtils;

public class ExchangeRouteList extends ArrayList<ExchangeRoute> {

    public ExchangeRouteList(String routes) {
        super();
        // A null route string yields an empty list.
        if(routes == null) routes = "";

        StringTokenizer tok = new StringTokenizer(routes, ";");
        while(tok.hasMoreTokens()) {
            ExchangeRoute er = ExchangeRoute.parse(tok.nextToken());
            // Tokens that ExchangeRoute.parse rejects, and routes marked hidden, are left out.
            if(er == null || er.isHidden()) continue;

            add(er);
        }
        
    // When any kept route is an ISE route, ExchangeRoute.PREFERRED is put first; the other
    // constructors never add it.
    if (hasIseRoute()) {
      add(0, ExchangeRoute.PREFERRED);
    }
    }

  public ExchangeRouteList() {
      
  }

    /**
     * Every token becomes a route with the given currency, with no parsing or hiding.
     */
    public ExchangeRouteList(String routes, String currency) {
        StringTokenizer tok = new StringTokenizer(routes, ";");
        while(tok.hasMoreTokens()) {
            ExchangeRoute er = new ExchangeRoute(tok.nextToken(), currency);
            add(er);
        }
    }

    public boolean matchesEntry(final SecurityQuote eq) {
        return matches(eq.getExchange(), eq.getCurrency());
    }

    public boolean matchesSecDef(final Contract secDef) {
        return matches(secDef.getExchange(), secDef.getCurrency());
    }

    /**
     * True on the first route whose exchange matches and whose currency matches per equalsText.
     * exchange must not be null.
     */
    public boolean matches(final String exchange, final String currency) {
      boolean result = false;
      // Example: exchange "BEST" with currency "USD" matches a SMART/USD route; an empty list
      // returns false.
      for(int idx = 0; idx < size(); idx++) {
        final ExchangeRoute route = get(idx);
        final boolean exchangeMatches = routeMatches(exchange, route.getExchange());
        if(exchangeMatches && ComboUtils.equalsText(currency, route.getCurrency())) {
          result = true;
          break;
        }
      }
      return result;
    }
    
    // SMART and BEST are treated as the same route
    private boolean routeMatches(final String exchange, final String routeExchange) {
      return (exchange.equals(routeExchange) || 
          (exchange.equals("SMART") && routeExchange.equals("BEST")) ||
          (exchange.equals("BEST") && routeExchange.equals("SMART")));
  }

    public boolean hasSmartUsd() {
        return matches("SMART", "USD");
    }

    public boolean hasSmartRoute() {
        ExchangeRoute er = findSmartRoute();
        return er != null;
    }

    public ExchangeRoute findSmartRoute() {
        ExchangeRoute route = null;
        for (ExchangeRoute exchangeRoute : this) {
            // The route's exchange is the first argument here, so a BEST route also counts as the
            // smart route.
            if (routeMatches(exchangeRoute.getExchange(), "SMART")) {
                route = exchangeRoute;
                break;
            }
        }
        return route;
    }

    public void forEachRoute(RouteVisitor listener) {
        for(int idx = 0; idx < size(); idx++) {
            listener.visit(get(idx));
        }
    }


    private boolean hasIseRoute() {
      boolean result = false;
      for(int idx = 0; idx < size(); idx++) {
        final ExchangeRoute route = get(idx);
        boolean hasIseRoute = route.isIseRoute();
        if(hasIseRoute) {
          result = true;
          break;
        }
        // A route counts as ISE when it says so itself or when its exchange is "ISE" in any letter
        // case.
        hasIseRoute = "ISE".equalsIgnoreCase(route.getExchange());
        if(hasIseRoute) {
          result = true;
          break;
        }
      
        }
      return result;
    }
    
    public ExchangeRoute findIbefpRoute() {
      ExchangeRoute result = null;
      for(int idx = 0; idx < size(); idx++) {
        final ExchangeRoute route = get(idx);
        // Returns the first route whose exchange is IBEFP in any letter case, or null.
        if("IBEFP".equalsIgnoreCase(route.getExchange())) {
          result = route;
          break;
        }
      }
      return result;
    }
    
    public ExchangeRouteList filterRoutes(String exchanges, LegAction legAction) {
        ExchangeRouteList filteredRoutes = new ExchangeRouteList();
        // When ComboUtils.isNotEmpty rejects exchanges, an empty list is returned.
        if (ComboUtils.isNotEmpty(exchanges)) {
            Set exchangeSet = new HashSet(Arrays.asList(exchanges.split(";")));
            for (ExchangeRoute exchangeRoute : this) {
                // Matching against the split names is exact and case-sensitive; for example,
                // "CBOE;ISE" keeps a CBOE route outright.
                boolean allowed = exchangeSet.contains(exchangeRoute.getExchange());

                if (!allowed) {
                    boolean allowIntradayFlow = exchangeRoute.allowsIntradayFlow();
                    // A route that is not named is still kept when it allows intraday flow and
                    // IntradayFlowRules allows the leg action.
                    boolean matchFound = allowIntradayFlow && IntradayFlowRules.isAllowed(legAction);
                    allowed = matchFound;
                }
                if (allowed) {
                    filteredRoutes.add(exchangeRoute);
                }
            }
        }
        return filteredRoutes;
    }

    public ExchangeRouteList copyList() {
        // ArrayList.clone gives a shallow copy, so the new list shares the route objects.
        return (ExchangeRouteList)super.clone();
      }
      
      @Override
      public Object clone() {
        return copyList();
      }

}
