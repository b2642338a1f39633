/**
 * Stand-in for the portal that serves the components: on embedded Tomcat, it reads the descriptor
 * src/main/webapp/portalapp.xml, starts and registers each service, and serves each component at
 * /<component name>. Sign-in is a stand-in too: a request parameter user=<id> sets the session's logon id.
 */
package portal;

import com.sapportals.htmlb.event.Event;
import com.sapportals.portal.htmlb.page.JSPDynPage;
import com.sapportals.portal.htmlb.page.PageProcessorComponent;
import com.sapportals.portal.prt.component.IPortalComponentContext;
import com.sapportals.portal.prt.component.IPortalComponentProfile;
import com.sapportals.portal.prt.component.IPortalComponentRequest;
import com.sapportals.portal.prt.runtime.PortalRuntime;
import com.sapportals.portal.prt.service.IService;
import com.sapportals.portal.prt.service.IServiceContext;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import javax.xml.parsers.DocumentBuilderFactory;

public class PortalServer {
	private static final String WEBAPP = "src/main/webapp";

	/** Starts the portal on the port given, 8080 by default */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getServer().await();
	}

	/** Starts the portal on the port given (0 for a free one) */
	public static Tomcat start(int port) throws Exception {
		Element application = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new File(WEBAPP, "portalapp.xml")).getDocumentElement();
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir("target/tomcat");
		tomcat.setPort(port);
		tomcat.getConnector();
		Context webapp = tomcat.addWebapp("", new File(WEBAPP).getAbsolutePath());
		webapp.setParentClassLoader(PortalServer.class.getClassLoader());
		NodeList services = application.getElementsByTagName("service");
		for (int i = 0; i < services.getLength(); i++) {
			Element service = (Element) services.item(i);
			IService instance = (IService) newInstance(service);
			// Only init and afterInit run here, and destroy is never called, not even when Tomcat
			// stops, unlike the portal, which destroys its services when it shuts them down.
			instance.init(new IServiceContext() {});
			instance.afterInit();
			PortalRuntime.getRuntimeResources().registerService(service.getAttribute("name"), instance);
		}
		NodeList components = application.getElementsByTagName("component");
		for (int i = 0; i < components.getLength(); i++) {
			Element component = (Element) components.item(i);
			String name = component.getAttribute("name");
			Tomcat.addServlet(webapp, name, new ComponentServlet(name, (PageProcessorComponent) newInstance(component),
				profile(component)));
			webapp.addServletMappingDecoded("/" + name, name);
		}
		tomcat.start();
		return tomcat;
	}

	private static Object newInstance(Element element) throws ReflectiveOperationException {
		return Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	/** The component's profile: the attributes of its properties, read once from the descriptor */
	private static IPortalComponentProfile profile(Element component) {
		Map<String, String> attributes = new HashMap<>();
		NodeList properties = component.getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			NamedNodeMap names = property.getAttributes();
			for (int j = 0; j < names.getLength(); j++) {
				attributes.put(property.getAttribute("name") + "/" + names.item(j).getNodeName(), names.item(j).getNodeValue());
			}
		}
		return (property, attribute) -> attributes.get(property + "/" + attribute);
	}

	/** A component's context in one session: its profile, its values and its page */
	private static class ComponentContext implements IPortalComponentContext {
		private final IPortalComponentProfile profile;
		private final Map<String, Object> values = new HashMap<>();
		private final JSPDynPage page;

		ComponentContext(IPortalComponentProfile profile, JSPDynPage page) {
			this.profile = profile;
			this.page = page;
		}

		public IPortalComponentProfile getProfile() {
			return profile;
		}

		public Object getValue(String key) {
			return values.get(key);
		}

		public void putValue(String key, Object value) {
			values.put(key, value);
		}
	}

	/** Runs a component's page: its steps, the event posted, and the view it names */
	private static class ComponentServlet extends HttpServlet {
		private final String name;
		private final PageProcessorComponent component;
		private final IPortalComponentProfile profile;

		ComponentServlet(String name, PageProcessorComponent component, IPortalComponentProfile profile) {
			this.name = name;
			this.component = component;
			this.profile = profile;
		}

		protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			HttpSession session = req.getSession();
			if (req.getParameter("user") != null) {
				session.setAttribute("user", req.getParameter("user"));
			}
			ComponentContext context = (ComponentContext) session.getAttribute(name);
			if (context == null) {
				context = new ComponentContext(profile, (JSPDynPage) component.getPage());
				session.setAttribute(name, context);
			}
			String bundle = profile.getPropertyAttribute("ResourceBundleName", "value");
			ResourceBundle resource = bundle == null ? null : ResourceBundle.getBundle(bundle, req.getLocale());
			IPortalComponentContext componentContext = context;
			JSPDynPage page = context.page;
			page.setRequest(new IPortalComponentRequest() {
				public IPortalComponentContext getComponentContext() {
					return componentContext;
				}

				public IUser getUser() {
					return () -> (String) session.getAttribute("user");
				}

				public ResourceBundle getResourceBundle() {
					return resource;
				}
			}, req.getParameterMap());
			String event = req.getParameter("event");
			try {
				if (event == null) {
					page.doInitialization();
				} else {
					page.doProcessAfterInput();
					page.getClass().getMethod("on" + event, Event.class).invoke(page, new Event());
				}
				page.doProcessBeforeOutput();
			} catch (InvocationTargetException e) {
				throw new ServletException(e.getCause());
			} catch (Exception e) {
				throw new ServletException(e);
			}
			context.values.forEach(req::setAttribute);
			req.setAttribute("title", page.getTitle());
			req.setAttribute("resource", resource);
			req.getRequestDispatcher("/" + page.getJspName()).forward(req, resp);
		}
	}
}
