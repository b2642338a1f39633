<html><head><title>${title}</title></head><body>
<p><img src="${TextBean.name1}" border="1"> <img src="${TextBean.name2}" border="1"></p>
<form method="post"><button name="event" value="OKFinalClick">${resource.OK}</button> <button name="event" value="Cancel01Click">${resource.Cancel}</button></form>
</body></html>
