/* Stand-in for the host portal's query client over the in-memory host's queries; not part of the plug-in. */
package com.hp.mx.core.client;

import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObjectFactory;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.core.MxDefaultTag;

import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxQueryClient {
    public Query getQuery(String name) throws MxFailedAuthenticationException, UndefinedQueryException, MxInvalidTransactionException {
        for (Query q : HostSite.QUERIES.values()) {
            if (q.getName().equals(name)) {
                return q;
            }
        }
        throw new UndefinedQueryException("No query " + name);
    }

    public CriteriaDataObjectFactory getCriteriaFactory() {
        return new CriteriaDataObjectFactory();
    }

    /** Stores the query and returns its new id. */
    public int addQuery(Query query, Locale locale) {
        int id = HostSite.QUERIES.size() + 1;
        query.setID(id);
        HostSite.QUERIES.put(id, query);
        return id;
    }

    /** A tag named after the query, below it each matching device that no matching device contains. */
    public DefaultMutableTreeNode runQueryWithTreeResults(int id) throws UndefinedQueryException {
        Query q = HostSite.QUERIES.get(id);
        if (q == null) {
            throw new UndefinedQueryException("No query " + id);
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new MxDefaultTag(q.getName()));
        for (MxNode node : HostSite.NODES.values()) {
            int[] place = HostSite.PLACES.get(node.getKey());
            MxNode container = place == null ? null : HostSite.NODES.get(place[0]);
            if (q.matches(node) && (container == null || !q.matches(container))) {
                root.add(HostSite.deviceTree(node));
            }
        }
        return root;
    }
}
