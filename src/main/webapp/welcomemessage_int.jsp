<%@ page import="com.sapportals.htmlb.IListModel, bean.LuckyNumbersBean" %>
<html><head><title>${title}</title></head><body>
<p>${TextBean.name1}</p>
<p>${TextBean.getcell_row(1)}<br>${TextBean.getcell_row(2)}</p>
<form method="post"><input type="hidden" name="event" value="Select">
<select name="LB_Pick" size="10" onchange="this.form.submit()">
<% IListModel model = ((LuckyNumbersBean) request.getAttribute("LuckyNumbers")).getModel();
for (String key : model.getKeys()) { %><option value="<%= key %>"><%= model.getTextForKey(key) %></option>
<% } %></select></form>
<form method="post"><button name="event" value="PlayClick">${resource.PLAY}</button> <button name="event" value="ResultClick">${resource.Result_button}</button></form>
</body></html>
