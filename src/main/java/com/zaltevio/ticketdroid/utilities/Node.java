/*
 * Builds a tree from a nested map. Each map-valued entry becomes a child node, built recursively
 * and named by its key, and every other entry becomes a leaf holding that entry. Lookups scan only
 * the direct children. subBranch and getBranchesStartingWith match child nodes by name, while
 * getItem and containsItem match leaves by key, so callers chain subBranch to walk deeper.
 */
package com.zaltevio.ticketdroid.utilities;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;

import java.util.Map;
import java.util.Vector;

public class Node {
    /**
     * Children in map iteration order. It stays null until the map constructor sees its first
     * entry, and every lookup iterates it without a null check, so lookups need a node built from
     * a non-empty map.
     */
    Vector<Node> subBranches;
    /**
     * Set only on nodes built from a map-valued entry; null on leaves and on the top node.
     */
    String branchName;
    /**
     * Set only on leaves by the entry constructor; null on map nodes, which is how the lookups
     * tell the two kinds apart.
     */
    Map.Entry<? extends String, ? extends Object> entry;

    public Node(Map<? extends String, ? extends Object> mappedData){
        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Generating Node from Map");

        for(Map.Entry<? extends String, ? extends Object> e : mappedData.entrySet()){
            if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Scanning entry: "+e.getKey());
            if(subBranches == null) {
                if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "No sub branch map found");
                subBranches = new Vector<Node>();
            }
            if(e.getValue() instanceof Map){
                if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Adding map: "+e.getKey());
                // The recursive call builds the whole nested subtree before the next line names
                // this child.
                subBranches.add(new Node((Map<? extends String, ? extends Object>)e.getValue()));
                // The child is named by its own key, which subBranch and getBranchesStartingWith match.
                subBranches.lastElement().branchName = e.getKey();
            }else{
                if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Adding as terminator");
                // Any non-map value, including null or a list, is kept whole as a leaf.
                subBranches.add(new Node(e));
            }
        }

    }

    public Node(Map.Entry<? extends String, ? extends Object> terminalNode){
        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Generating Node from terminal object.");
        entry = terminalNode;
    }

    public Node subBranch(String mapName){

        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Searching for sub-branch: "+mapName);

        // Map keys are unique, so at most one child matches; leaves are skipped because their
        // branchName is null.
        for(Node b : subBranches){

            if(b.branchName == null) continue;


            if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Scanning subnode. Name: "+b.branchName);

            if(b.branchName.equals(mapName)){
                return b;
            }
        }

        return null;
    }

    /**
     * A null result means either no such key or a key whose value is null; containsItem tells
     * these apart.
     */
    public Object getItem(String itemName){
        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Searching for item.");

        for(Node t : subBranches){

            if(t.entry == null) continue;

            if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Found sub-node terminator: "+t.entry.getKey());

            if(t.entry.getKey().equals(itemName)){
                return t.entry.getValue();
            }
        }
        return null;
    }

    public boolean containsItem(String itemName){
        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Searching for contains item.");

        for(Node t : subBranches){

            if(t.entry == null) continue;

            if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Found sub-node terminator: "+t.entry.getKey());

            if(t.entry.getKey().equals(itemName)){
                return true;
            }
        }
        return false;
    }

    public Vector<Node> getBranchesStartingWith(String queryString){
        if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Searching for branches starting with: \""+queryString+"\"");

        Vector<Node> matches = new Vector<Node>();

        for(Node n : subBranches){
            if(n.branchName == null) continue;

            if(TicketDroid.DEBUG) Log.i("AGTM >>Json Config Node", "Currently looking at: "+n.branchName);

            // Case-sensitive prefix match: query "seat" matches "seat1" and "seats" but not
            // "Seat", and an empty query matches every map child.
            if(n.branchName.startsWith(queryString)){
                matches.add(n);
            }
        }
        return matches;
    }
}
