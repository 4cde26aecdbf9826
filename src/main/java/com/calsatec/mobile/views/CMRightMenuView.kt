package com.calsatec.mobile.views
