// Stand-in for the app's backend: the events, gallery, about us and addon pages endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

class ApiInfo {

    static void register(Backend b) {
        // about us
        b.route("GET", "api/AppDetails/AppV2/(\\d+)", r -> Api.appScoped(b, r, "app_details"));

        // addon pages: a page's tabs, a tab's sections page by page, emailing chosen sections
        b.route("GET", "api/AppPage/Config", r -> {
            JsonObject page = b.byId("app_pages", r.qInt("pageId"));
            return page != null ? page : Backend.error(404, "ERROR_PAGE_NOT_FOUND");
        });
        b.route("GET", "api/AppPage/Sections", r -> {
            List<JsonElement> sections = Backend.asList(b.list("page_sections")).stream()
                    .filter(s -> s.getAsJsonObject().get("tab_id").getAsInt() == r.qInt("tabId")).collect(Collectors.toList());
            return Backend.page(sections, r.qInt("lastSectionId"), 10);
        });
        b.route("POST", "api/AppPage/Email", r -> {
            JsonObject o = r.obj();
            String email = o.has("email") ? o.get("email").getAsString() : "";
            JsonArray ids = o.getAsJsonArray("section_ids");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Backend.error(400, "ERROR_INVALID_EMAIL");
            }
            if (ids == null || ids.size() == 0) {
                return Backend.error(400, "ERROR_NO_SECTIONS");
            }
            for (JsonElement id : ids) {
                if (b.byId("page_sections", id.getAsInt()) == null) {
                    return Backend.error(404, "ERROR_SECTION_NOT_FOUND");
                }
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("id", b.nextId("page_emails"));
            mail.addProperty("email", email);
            mail.add("section_ids", ids);
            b.list("page_emails").add(mail);
            return Backend.ok();
        });

        // documents (the business terms of use): a PDF made from the stored text, unless one was uploaded
        b.route("GET", "uploads/files/(.+\\.pdf)", r -> {
            byte[] stored = b.files.get(r.groups[1]);
            JsonObject doc = b.find("documents", "name", r.groups[1]);
            if (stored == null && doc == null) {
                return Backend.error(404, "no file");
            }
            return new Backend.Resp(200, stored != null ? stored : pdf(doc.get("text").getAsString()), "application/pdf");
        });
        ApiGallery.register(b);
    }

    /** A one-page PDF (Helvetica 14) showing the text, a line per line. */
    static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 18 TL 72 740 Td");
        for (String line : text.split("\n")) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
