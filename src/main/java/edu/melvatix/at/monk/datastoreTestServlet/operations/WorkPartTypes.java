package edu.melvatix.at.monk.datastoreTestServlet.operations;

import edu.melvatix.at.monk.model.WorkPart;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Displays each work part type with the number of work parts of that type.
 * Used in test servlet.
 */
public class WorkPartTypes extends Operation {

    /**
     * Mutable holder, so a type's total can grow in place without putting the map entry again.
     */
    private static class TypeCount {
        private long count;
    }

    @Override
    public void print(HttpServletRequest request, PrintWriter out)
        throws Exception {
        Collection<WorkPart> workParts = WorkPart.getAll();

        // TreeMap lists the types in alphabetical order.
        Map<String, TypeCount> map = new TreeMap<String, TypeCount>();
        for (WorkPart workPart : workParts) {
            String type = workPart.getType();
            TypeCount typeCount = map.get(type);
            if (typeCount == null) {
                typeCount = new TypeCount();
                map.put(type, typeCount);
            }
            typeCount.count++;
        }

        printTitle(out, "Work Part Types");
        out.println(map.size() + " types in " + commas(workParts.size()) + " work parts");
        out.println("<p>");
        startTable(out);
        printTableHeader(out, "Type", "Num work parts");
        for (String type : map.keySet()) {
            printTableRow(out, type, commas(map.get(type).count));
        }
        endTable(out);
    }
}
